/*
 * Screen with two tappable views: the search row opens SearchFriendAddActivity and the invite view
 * opens ShareAppActivity. initWeight sets the title and attaches this activity as the click
 * listener of both views. onClick passes each click to MBaseAty first, then routes it by view id.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.mine.ShareAppActivity;

/**
 * 加好友: find a user by number, or invite friends to the app.
 */
public class AddFriendsActivity extends MBaseAty {

    /**
     * The activity itself, used as the Context for building Intents.
     */
    private AddFriendsActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_friends);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("加好友");
        findViewById(R.id.ll_add_friends_search).setOnClickListener(this);
        findViewById(R.id.tv_add_friends_invite).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first; ids not matched below are ignored here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_add_friends_search:
                startActivity(new Intent(self, SearchFriendAddActivity.class));
                break;
            case R.id.tv_add_friends_invite:
                startActivity(new Intent(self, ShareAppActivity.class));
                break;
        }
    }
}
