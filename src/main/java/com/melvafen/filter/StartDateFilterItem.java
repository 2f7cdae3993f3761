/*
 * Filter condition keeping rows whose startdate is strictly later than the bound value.
 */
package com.melvafen.filter;

public class StartDateFilterItem extends FilterItem
{
	public StartDateFilterItem(String aStartDate)
	{
		super(aStartDate);
	}

	@Override
	public String GetSqlQuery()
	{
		return "startdate > ?";

	}
}
