/*
 * Single callback for views that can reload their content on request.
 */
package com.elsania.delegate;

public interface IRefresh {
	public void refreshView();
}
