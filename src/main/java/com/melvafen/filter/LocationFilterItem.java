/*
 * Filter condition matching rows whose location column equals the bound value.
 */
package com.melvafen.filter;

public class LocationFilterItem extends FilterItem
{
	public LocationFilterItem(String aLocation)
	{
		super(aLocation);
	}

	@Override
	public String GetSqlQuery()
	{
		return "location = ?";
	}
}
