/*
 * Base for filter conditions, pairing a subclass's one-placeholder WHERE fragment with the value
 * GetSqlValue binds to it.
 */
package com.melvafen.filter;

public abstract class FilterItem
{
	protected String mValue = null;
	protected String mClassName;

	public FilterItem(String aValue)
	{
		mValue = aValue;
		mClassName = this.getClass().getSimpleName();
	}

	public String GetSqlValue()
	{
		return mValue;
	}

	public abstract String GetSqlQuery();
}
