/*
 * Declares release(), through which each view here frees its drawables.
 */
package com.elsania.VivaMainBoard.view;

public interface ViewInterface
{
	void release();
}
