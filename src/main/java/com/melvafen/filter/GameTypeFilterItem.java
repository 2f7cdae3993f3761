/*
 * Filter condition matching rows whose name column equals the bound value.
 */
package com.melvafen.filter;

public class GameTypeFilterItem extends FilterItem
{
	public GameTypeFilterItem(String aGameType)
	{
		super(aGameType);
	}

	@Override
	public String GetSqlQuery()
	{
		return "name = ?";
	}
}
