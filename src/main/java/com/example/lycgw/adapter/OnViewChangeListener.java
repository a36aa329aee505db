package com.example.lycgw.adapter;

/**
 * Single-method callback that passes an int named view to its implementer.
 */
public interface OnViewChangeListener {
	public void onViewChange(int view);
}
