/*
 * Describes a tile that can be added to the dashboard: a display name, a dynamic tile type, an
 * image path and a flag for whether it uses the dashboard database. Each type maps to a fixed
 * group, and each group carries a module name and an item label; the registry's
 * getAvailableTilesForGroup filters templates by that group.
 */
package com.welvitro.ready.dashboard;

import com.eviware.soapui.support.MessageSupport;
import com.welvitro.ready.core.module.ModuleType;

public class TemplateTile
{
	public static final MessageSupport messages = MessageSupport.getMessages( TemplateTile.class );
	/**
	 * Used by the two shorter constructors, which pass this path as imagePath.
	 */
	private static String defaultImagePath = "/default_tile_image.png";

	private String name;
	private DynamicTileType type;
	private String imagePath;
	private boolean isUseDashboardDb;

	public enum DynamicTileType
	{
		NEW_TEST( DashboardTileGroup.COMMON_TILE ), PIE_CHART( DashboardTileGroup.COMMON_TILE ), SERVICEV( DashboardTileGroup.SERVICEV_TILE ),
		TEST_SUITE_STATUS( DashboardTileGroup.SOAPUI_TILE ), TEST_CASE_TREND( DashboardTileGroup.SOAPUI_TILE ), SECURE_TILE( DashboardTileGroup.SECURE_TILE ),
		LOADUI_HISTORY_TILE( DashboardTileGroup.LOADUI_TILE );

		private DashboardTileGroup tileGroup;

		DynamicTileType( DashboardTileGroup tileGroup )
		{
			this.tileGroup = tileGroup;
		}

		public DashboardTileGroup getTileGroup()
		{
			return tileGroup;
		}
	}

	public enum DashboardTileGroup
	{
		/**
		 * Tiles shared by all modules have an empty module name and item label.
		 */
		COMMON_TILE( "", "" ),
		/**
		 * Module names come from ModuleType and labels are looked up in messages, both fixed when
		 * the enum is first loaded.
		 */
		SOAPUI_TILE( ModuleType.SOAPUI_NG.toString(), messages.get( "TemplateTile.DashboardTileGroup.SoapItemName" ) ),
		LOADUI_TILE( ModuleType.LOADUI_NG.toString(), messages.get( "TemplateTile.DashboardTileGroup.LoadItemName" ) ),
		SECURE_TILE( ModuleType.SECURE.toString(), messages.get( "TemplateTile.DashboardTileGroup.SecureItemName" ) ),
		SERVICEV_TILE( ModuleType.SERVICE_V.toString(), messages.get( "TemplateTile.DashboardTileGroup.ServiceVItemName" ) );

		private String moduleName;
		private final String itemType;

		private DashboardTileGroup( String moduleName, String itemType )
		{
			this.moduleName = moduleName;
			this.itemType = itemType;
		}

		public String getModuleName()
		{
			return moduleName;
		}

		public String getItemType()
		{
			return itemType;
		}
	}

	/**
	 * Defaults to the shared image and isUseDashboardDb false.
	 */
	public TemplateTile( String name, DynamicTileType type )
	{
		this( name, type, defaultImagePath, false );
	}

	public TemplateTile( String name, DynamicTileType type, boolean isUseDashboardDb )
	{
		this( name, type, defaultImagePath, isUseDashboardDb );
	}

	public TemplateTile( String name, DynamicTileType type, String imagePath, boolean isUseDashboardDb )
	{
		this.name = name;
		this.type = type;
		this.imagePath = imagePath;
		this.isUseDashboardDb = isUseDashboardDb;
	}

	public String getName()
	{
		return name;
	}

	public DynamicTileType getType()
	{
		return type;
	}

	public String getImagePath()
	{
		return imagePath;
	}

	public boolean isUseDashboardDb()
	{
		return isUseDashboardDb;
	}
}
