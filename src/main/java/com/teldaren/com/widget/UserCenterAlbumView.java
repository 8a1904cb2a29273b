/*
 * Shows a user's album as a horizontal image strip with a count, and opens the album poster screen
 * when the title area is tapped. Every constructor runs initView, which inflates the layout,
 * registers the click listener and attaches an adapter with an empty list. setAlbumData then
 * stores the bean, writes the count and replaces the adapter's data with models built from the URL
 * strings. The click handler passes on the stored bean, so taps before a usable setAlbumData call
 * do nothing.
 */
package com.teldaren.com.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.ui.mine.adapter.AdapterUserCenterAlbum;
import com.teldaren.com.ui.mine.album.ActivityAlbumPoster;
import com.teldaren.com.ui.mine.album.model.AlbumModel;
import com.teldaren.com.ui.mine.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class UserCenterAlbumView extends ConstraintLayout implements View.OnClickListener {

    private AppCompatTextView tvAlbumCounts;
    private RecyclerView rvAlbum;
    private AdapterUserCenterAlbum mAdapter;
    private UserInfoBean mUserInfo;

    public UserCenterAlbumView(Context context) {
        super(context);
        initView(context);
    }

    public UserCenterAlbumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserCenterAlbumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("SetTextI18n")
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_user_center_album_view, this, true);
        tvAlbumCounts = rootView.findViewById(R.id.tv_album_counts);
        rvAlbum = rootView.findViewById(R.id.rv_album);
        ToolView.setOnClickListener(this, rootView.findViewById(R.id.cl_album_title));
        mAdapter = new AdapterUserCenterAlbum(
                R.layout.item_recycler_user_center_album_layout, new ArrayList<>()
        );
        rvAlbum.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvAlbum.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cl_album_title) {
            navigateToAlbum();
        }
    }

    /**
     * Does not navigate until setAlbumData has accepted a bean. The bean itself is handed to the
     * poster screen as the "key_call_user" extra.
     */
    private void navigateToAlbum() {
        if (mUserInfo == null) {
            return;
        }

        Intent intent = new Intent(getContext(), ActivityAlbumPoster.class);
        intent.putExtra("key_call_user", mUserInfo);
        getContext().startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    public void setAlbumData(UserInfoBean album) {
        // A null bean or an empty data list returns early and keeps the previous count text,
        // adapter contents and stored bean.
        if (album == null || ToolList.isNullOrEmpty(album.getData())) {
            return;
        }
        this.mUserInfo = album;
        // Only the first entry of the data list is read for album URLs.
        List<String> albumList = album.getData().get(0).getAlbum();
        // An empty album sets the count to "0" but returns before setNewData, so images from an
        // earlier call stay in the strip.
        if (ToolList.isNullOrEmpty(albumList)) {
            tvAlbumCounts.setText("0");
            return;
        }

        tvAlbumCounts.setText(albumList.size() + "");

        mAdapter.setNewData(covert(albumList));
    }

    /**
     * Wraps each URL in its own AlbumModel and keeps the order, so three URLs give three models in
     * the same sequence.
     */
    private List<AlbumModel> covert(List<String> albumUrls) {
        List<AlbumModel> data = new ArrayList<>();
        for (String album : albumUrls) {
            AlbumModel albumModel = new AlbumModel();
            albumModel.setAlbumUrl(album);
            data.add(albumModel);
        }
        return data;
    }
}
