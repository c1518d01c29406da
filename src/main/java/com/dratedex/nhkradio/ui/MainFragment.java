/*
 * Shows a vertical list of articles with dividers, built from arguments stored when the fragment
 * is created. newInstance puts the list and a picture flag into the arguments Bundle. setData
 * copies them into fields, and setupViews reads those fields, so setData has to run before
 * setupViews.
 */
package com.dratedex.nhkradio.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.dratedex.nhkradio.R;
import com.dratedex.nhkradio.adapter.AuthorRecyclerAdapter;
import com.dratedex.nhkradio.model.ArticleList;
import com.dratedex.nhkradio.ui.base.BaseFragment;
import com.dratedex.nhkradio.view.ListDividerDecoration;

import java.util.ArrayList;

public class MainFragment extends BaseFragment {
	@Bind(R.id.recycler_view)RecyclerView recyclerView;


	// 定义入参
	private ArrayList<ArticleList> articles = new ArrayList<>();
	/**
	 * Passed to the adapter to choose whether rows show pictures; it stays false when there are no
	 * arguments.
	 */
	private boolean showPic;

	/**
	 * Values travel through the arguments Bundle so they survive fragment recreation; keys must
	 * match those read in setData.
	 */
	public static MainFragment newInstance(ArrayList<ArticleList> content, boolean shouldShowPic){
		Bundle args = new Bundle();
		args.putParcelableArrayList("argument",content);
		args.putBoolean("shouldshowpic", shouldShowPic);
		MainFragment fragment = new MainFragment();
		fragment.setArguments(args);
		return fragment;
	}



	@Override
	protected final void setData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Replaces the empty default list with the list that newInstance stored.
			articles = bundle.getParcelableArrayList("argument");
			showPic = bundle.getBoolean("shouldshowpic");
		}
	}

	@Override
	protected final void setupViews() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		// A fixed size lets RecyclerView skip measuring itself again when item contents change.
		recyclerView.setHasFixedSize(true);
		recyclerView.addItemDecoration(new ListDividerDecoration(getActivity()));
		// With an empty list no adapter is attached, so the list shows no rows.
		if (articles.size() > 0){
			recyclerView.setAdapter(new AuthorRecyclerAdapter(articles, showPic));
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_second;
	}
}
