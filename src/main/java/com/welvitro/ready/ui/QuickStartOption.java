/*
 * Immutable label and description pair; QuickStartDialog reports the label as the selected option
 * and shows the description in the box.
 */
package com.welvitro.ready.ui;

/**
 * A choice offered by a {@link QuickStartDialog}.
 */
public class QuickStartOption
{
	private final String label;
	private final String description;

	public QuickStartOption(String label, String description)
	{
		this.label = label;
		this.description = description;
	}

	public String getLabel()
	{
		return label;
	}

	public String getDescription()
	{
		return description;
	}
}
