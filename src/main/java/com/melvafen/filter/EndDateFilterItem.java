/*
 * Filter condition keeping rows whose startdate is strictly earlier than the bound value.
 */
package com.melvafen.filter;

public class EndDateFilterItem extends FilterItem
{
	public EndDateFilterItem(String aFilterItem)
	{
		super(aFilterItem);
	}

	@Override
	public String GetSqlQuery()
	{
		return "startdate < ?";
	}
}
