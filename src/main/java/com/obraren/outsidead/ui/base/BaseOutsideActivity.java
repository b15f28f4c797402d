package com.obraren.outsidead.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * A page of ads shown outside the app: its layout, then its views, then its data.
 */
public abstract class BaseOutsideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init(savedInstanceState);
        initData();
    }

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);

    public abstract void initData();

    public void finishActivity() {
        finish();
    }
}
