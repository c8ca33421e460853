/*
 * Shows cashback categories as a RecyclerView list of names. Tapping a row hands the category and
 * the whole response to the hosting screen through CategoryClickListener, which reads this
 * adapter's package-level fields directly.
 */
package com.norrelio.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.R;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.data.CashbackCategory;
import com.norrelio.messages.CashbackResponseMessage;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
	
	/**
	 * Null when the context does not implement OffersScreen, in which case row taps do nothing.
	 */
	OffersScreen listener = null;
	private Context context;
	ArrayList<CashbackCategory> categories = null;
	CashbackResponseMessage response = null;

	public CategoryAdapter(Context context,
			ArrayList<CashbackCategory> categories, CashbackResponseMessage response) {
		this.context = context;
		this.categories = categories;
		this.response = response;
		// A context that is not an OffersScreen throws ClassCastException here; it is caught so
		// the adapter still works as a plain list.
		try {
			listener = (OffersScreen) context;
		} catch (Exception e) {
			listener = null;
		}
	}


	@Override
	public void onBindViewHolder(CategoryViewHolder holder, int position) {
		holder.getNameView().setText(categories.get(position).getName());
		// A new listener per bind captures this row's position, so a recycled view always points
		// at the category it now shows.
		holder.getRootView().setOnClickListener(new CategoryClickListener(this, position));
	}

	@Override
	public int getItemCount() {
		if (categories == null)
			return 0;
		else {
			return categories.size();
		}
	}

	@Override
	public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View v = inflater.inflate(R.layout.category, parent, false);
		return new CategoryViewHolder(v);
	}

	public class CategoryViewHolder extends RecyclerView.ViewHolder {
		private final View rootView;
		private final TextView nameView;

		public CategoryViewHolder(View itemView) {
			super(itemView);
			this.rootView = itemView;
			this.nameView = itemView.findViewById(R.id.textView_category_name);
		}

		public TextView getNameView() {
			return nameView;
		}

		public View getRootView() {
			return rootView;
		}


	}

}
