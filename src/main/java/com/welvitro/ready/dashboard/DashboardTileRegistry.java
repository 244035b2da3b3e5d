package com.welvitro.ready.dashboard;

import com.eviware.soapui.config.DashboardTileConfig;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Supplies the static tiles and the templates for dynamic tiles, and reports which result
 * repositories are empty.
 */
public interface DashboardTileRegistry
{
	/**
	 * Creates a new dynamic tile of the given type
	 */
	DashboardTile createNewTile( TemplateTile.DynamicTileType tileType );

	/**
	 * Creates a new dynamic tile configured by a config
	 */
	DashboardTile createNewTile( DashboardTileConfig config );

	/**
	 * Creates all static tiles
	 *
	 * @return A list of tiles
	 */
	List<DashboardTile> getStaticTiles();

	/**
	 * Returns list of available dynamic tiles.
	 *
	 * @return List of Dynamic Tiles
	 */
	List<TemplateTile> getAvailableTiles();

	/**
	 * Returns list of default dynamic tiles.
	 *
	 * @return List of Default Tiles
	 */
	List<TemplateTile> getDefaultDynamicTiles();

	/**
	 * Gets the available tiles for a given group.
	 *
	 * @return List of tile templates for a given group
	 */
	default List<TemplateTile> getAvailableTilesForGroup( TemplateTile.DashboardTileGroup group )
	{
		// Returns a new list, empty if no template matches. Every template needs a non-null type,
		// or this throws NullPointerException.
		return getAvailableTiles()
				.stream()
				.filter( tileTemplate -> tileTemplate.getType().getTileGroup().equals( group ) )
				.collect( Collectors.toList() );
	}

	boolean isTestSuiteStatRepositoryEmpty();

	boolean isLoadUIRepositoryEmpty();

	boolean isSecurityScanRepositoryEmpty();
}
