/*
 * Debounced click listener that forwards clicks to the target activity's onViewClicked; the
 * binding reference is stored but not read here.
 */
package com.quavafen.charge.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReviewMainActivity_ViewBinding$1 extends DebouncingOnClickListener {
    final ReviewMainActivity_ViewBinding binding;
    final ReviewMainActivity target;

    ReviewMainActivity_ViewBinding$1(ReviewMainActivity_ViewBinding binding, ReviewMainActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // Passing the view lets onViewClicked tell the buttons apart.
        this.target.onViewClicked(view);
    }
}
