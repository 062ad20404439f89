/*
 * A FrameLayout whose content is inflated from the layout resource named
 * sg_button_more_games_layout, looked up by name in the context's package at runtime. Both
 * constructors, the one for code and the one for XML inflation, store the context and run the same
 * setup.
 */
package de.dordalix.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class MoreGamesButton extends FrameLayout
{

	private Context mContext;

	public MoreGamesButton(Context context)
	{
		super(context);
		mContext = context;
		initComponents();
	}

	public MoreGamesButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		initComponents();
	}

	private void initComponents()
	{
		initContainer();
	}

	private void initContainer()
	{
		int layoutId = getResources().getIdentifier("sg_button_more_games_layout", "layout", mContext.getPackageName());
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing true for attachToRoot adds the inflated views as children of this frame.
		inflater.inflate(layoutId, this, true);

	}

}
