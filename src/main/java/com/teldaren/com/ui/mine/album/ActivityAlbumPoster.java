/*
 * Shows a user's album photos in a three-column grid and, when the album belongs to the logged-in
 * user, lets them upload and delete photos. The user comes from the saved instance state; the
 * photo urls become AlbumModel entries, and the own album gets an extra add tile kept as the last
 * entry. Tapping that tile offers camera or gallery, asks for permissions through PermissionGen,
 * and the picked file goes to the presenter, which answers with showAlbumUploadSuccess. A long
 * press enters edit mode, where taps toggle selection and the right title button sends the
 * selection to the presenter for deletion, ending in showAlbumDeleteSuccess. Any upload or delete
 * sets a flag so that finish posts an AlbumRefreshEvent.
 */
package com.teldaren.com.ui.mine.album;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.echat.chat.utils.GlideImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.LQRPhotoSelectUtils;
import com.teldaren.com.tools.utils.PermissionUtils;
import com.teldaren.com.ui.mine.adapter.AdapterUserCenterAlbum;
import com.teldaren.com.ui.mine.album.model.AlbumModel;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.ui.mine.dialog.FragmentDialogPhoto;
import com.teldaren.com.ui.mine.event.AlbumRefreshEvent;
import com.teldaren.com.widget.CommonNoDataPage;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;

public class ActivityAlbumPoster extends ActivityBaseBusiness<ContractAlbumPoster.SubPresenter, ContractAlbumPoster.SubView>
        implements ContractAlbumPoster.SubView {

    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.rl_common_top)
    RelativeLayout rlCommonTop;
    @Bind(R.id.rv_album)
    RecyclerView rvAlbum;
    @Bind(R.id.tv_no_album_tip)
    AppCompatTextView tvNoAlbumTip;
    @Bind(R.id.tv_title_left)
    TextView tvBack;
    @Bind(R.id.tv_upload_tips)
    TextView tvUploadTips;
    @Bind(R.id.common_no_data_view)
    CommonNoDataPage commonNoDataPage;
    /**
     * Album entries built from the user's photo urls, with the add tile appended at the end for
     * the own album.
     */
    private List<AlbumModel> mUserAlbumList = new ArrayList<>();

    private CustomDialog customDialog;
    /**
     * True when the shown user's uid equals the logged-in user's id; it gates the add tile, edit
     * mode, the upload tip and the empty-album tip.
     */
    private boolean mIsMyPoster;
    private AdapterUserCenterAlbum mAdapter;
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    /**
     * Changed only through toggleAlbumEditMode, so the title buttons and the adapter's edit state
     * stay in step with it.
     */
    private boolean mIsEditMode;
    /**
     * Set after each successful upload or delete and read once in finish to decide whether to post
     * the refresh event.
     */
    private boolean mIsAlbumChanged;

    private UserInfoBean.DataBean mUserInfo;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_album_poster;
    }

    @Override
    public IBaseView.ISubView getSubView() {
        return this;
    }

    @Override
    public IBasePresenter<ContractAlbumPoster.SubPresenter, ContractAlbumPoster.SubView> createPresenter() {
        return new PresenterAlbumPoster(this);
    }

    @Override
    public void finish() {
        //返回的时候检查一下是否有更新
        checkRefreshAlbumChanged();
        // The event is posted before the activity closes, whether finish comes from the back
        // control or from a data error.
        super.finish();
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {
        // Only the saved state is read; with no saved state mUserInfo stays null and showAlbumView
        // returns without filling the page.
        if (savedInstanceState != null) {
            UserInfoBean userInfoBean = savedInstanceState.getParcelable("key_call_user");
            // A missing bean or an empty data list closes the screen with an error toast;
            // otherwise the first data entry is the user shown.
            if (userInfoBean == null || ToolList.isNullOrEmpty(userInfoBean.getData())) {
                ToolToast.showToast(getString(R.string.data_error));
                finish();
                return;
            }
            mUserInfo = userInfoBean.getData().get(0);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        // The status bar is made fully transparent, so the top bar is pushed down by the status
        // bar height to keep it clear of it; the cast needs the bar's layout params to be
        // Toolbar.LayoutParams.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) rlCommonTop.getLayoutParams();
        layoutParams.topMargin += ToolStatusbar.getStatusHeight(this);
        tvTitleCenter.setText(R.string.album_poster_title);
        tvTitleRight.setText(R.string.album_poster_delete);
        // Depends on mUserInfo from initVariable and on the bound views.
        showAlbumView();
    }

    @Override
    public void initAdapter() {
        mAdapter = new AdapterUserCenterAlbum(R.layout.item_recycler_album_poster_layout, mUserAlbumList);
        rvAlbum.setLayoutManager(new GridLayoutManager(this, 3));
        rvAlbum.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        ToolView.setOnClickListener(this, findView(R.id.fl_title_left), findView(R.id.fl_title_right));
        // A long press always consumes the event, but it only enters edit mode on the own album
        // while edit mode is off.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (!mIsEditMode && mIsMyPoster) {
                toggleAlbumEditMode(true);
                return true;
            }
            return true;
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AlbumModel albumModel = mAdapter.getData().get(position);
            //添加相册
            if (albumModel.isAddModel()) {
                //最多上传20张
                if (mAdapter.getData().size() > 20) {
                    // The size includes the add tile, so with 20 photos the size is 21 and the
                    // limit toast shows, while with 19 photos (size 20) the picker still opens.
                    ToolToast.showToast(getString(R.string.album_upload_limit));
                } else {
                    showChoosePhotoDialog();
                }
                return;
                //是编辑状态
            } else if (mIsMyPoster && mIsEditMode) {
                // In edit mode on the own album a tap flips the entry's selection; getSelectAlbum
                // collects these flags later.
                albumModel.setSelect(!albumModel.isSelect());
                mAdapter.notifyItemChanged(position);
                return;
            }
            // Any other tap opens the full-screen browser; the presenter's covert drops the add
            // tile, and because that tile is last, the tapped position still points at the same
            // photo in the url list.
            MNImageBrowser.with(ActivityAlbumPoster.this)
                    .setImageEngine(new GlideImageEngine())
                    //当前位置
                    .setCurrentPosition(position)
                    //图片数据
                    .setImageList(getPresenter().getSubPresenter()
                            .covert(mAdapter.getData()))
                    //view动画方式
                    .show(view);
        });
    }

    @Override
    public void bindData() {
        // The selector's callback hands each picked or taken file straight to the presenter for
        // upload.
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, (outputFile, outputUri) -> {
            getPresenter().getSubPresenter().uploadAlbum(outputFile);
        }, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes above 9999 are forwarded to the photo selector; the base class still
        // sees every result through the super call.
        if (requestCode > 9999) {
            mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onViewClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.fl_title_left:
                clickTitleLeft();
                break;
            case R.id.fl_title_right:
                // The current selection is sent even when empty; the presenter answers an empty
                // list with a message and sends no request.
                getPresenter().getSubPresenter().deleteAlbum(getSelectAlbum());
                break;
        }
    }


    @Override
    public void showAlbumUploadSuccess(String path) {
        // The presenter calls this from its background handler thread, which is why the list
        // change is moved onto the UI thread.
        if (ToolText.isEmptyOrNull(path) || mAdapter == null) {
            return;
        }
        runOnUiThread(() -> {
            //新增加的添加到倒数第二位
            int index = mAdapter.getData().size() - 1;
            // With three photos and the add tile the size is 4, so index 3 places the new photo
            // after the others and pushes the add tile to index 4.
            mAdapter.getData().add(index, covert(path));
            mAdapter.notifyItemInserted(index);
            // A finished upload also leaves edit mode and hides the empty-album tip if it was
            // showing.
            toggleAlbumEditMode(false);
            if (tvNoAlbumTip.getVisibility() == View.VISIBLE) {
                tvNoAlbumTip.setVisibility(View.GONE);
            }
            mIsAlbumChanged = true;
        });
    }

    @Override
    public void showAlbumDeleteSuccess() {
        // The selection is read again here, so the entries removed are those still marked selected
        // when the reply arrives.
        List<AlbumModel> selectAlbum = getSelectAlbum();
        mAdapter.getData().removeAll(selectAlbum);
        mAdapter.notifyDataSetChanged();
        // A size of one or less means only the add tile is left, so the empty-album tip is shown.
        if (mAdapter.getData().size() <= 1 && tvNoAlbumTip.getVisibility() == View.GONE) {
            tvNoAlbumTip.setVisibility(View.VISIBLE);
        }
        toggleAlbumEditMode(false);
        mIsAlbumChanged = true;
    }


    private void toggleAlbumEditMode(boolean isEdited) {
        mIsEditMode = isEdited;
        // The right title button is visible only in edit mode, and the back icon becomes an exit
        // icon, matching clickTitleLeft, which then leaves edit mode instead of closing.
        tvTitleRight.setVisibility(isEdited ? View.VISIBLE : View.GONE);
        tvBack.setBackground(isEdited
                ? ContextCompat.getDrawable(ActivityAlbumPoster.this, R.drawable.home_ic_exit_black)
                : ContextCompat.getDrawable(ActivityAlbumPoster.this, R.drawable.ic_back_left)
        );
        // A full refresh redraws every tile with the new edit state.
        mAdapter.setIsEdit(isEdited);
        mAdapter.notifyDataSetChanged();

    }

    private void checkRefreshAlbumChanged() {
        if (mIsAlbumChanged) {
            // The event carries no data and is posted only when something changed.
            EventBus.getDefault().post(new AlbumRefreshEvent());
        }
    }

    private void showChoosePhotoDialog() {
        FragmentDialogPhoto dialog = new FragmentDialogPhoto();
        dialog.setClickListener(new FragmentDialogPhoto.ClickListener() {
            @Override
            public void clickPhoto() {
                // Camera path: request code 11111 is answered by takePhoto on success and showTip1
                // on refusal.
                PermissionGen.with(ActivityAlbumPoster.this)
                        .addRequestCode(11111)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .request();
                // The choice dialog closes right after the request, without waiting for the
                // permission result.
                dialog.dismiss();
            }

            @Override
            public void clickAlbum() {
                // Gallery path: request code 11112 is answered by selectPhoto on success and
                // showTip2 on refusal.
                PermissionGen.needPermission(ActivityAlbumPoster.this,
                        11112,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE});
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "FragmentDialogPhoto");
    }

    private void showAlbumView() {
        if (mUserInfo == null) {
            return;
        }
        // For another user's album the list holds only the photo entries.
        mUserAlbumList = covert(mUserInfo.getAlbum());
        // The logged-in user's id is turned into a long through ToolNumber before it is compared
        // with the shown user's uid.
        mIsMyPoster = (mUserInfo.getUid() == ToolNumber.toLong(UserConfig.getInstance().getUserId()));
        tvTitleRight.setVisibility(View.GONE);
        //我的相册
        if (mIsMyPoster) {
            AlbumModel albumModel = new AlbumModel();
            // The add tile goes last; uploads insert before it and getRealAlbumSize subtracts it.
            albumModel.setAlbumUrl("add");
            mUserAlbumList.add(albumModel);
            tvUploadTips.setVisibility(View.VISIBLE);
            // More than one entry means at least one real photo besides the add tile, so the tip
            // hides.
            tvNoAlbumTip.setVisibility(ToolList.getSize(mUserAlbumList) > 1 ? View.GONE : View.VISIBLE);
            //其他人的
        } else {
            tvUploadTips.setVisibility(View.GONE);
            tvNoAlbumTip.setVisibility(View.GONE);
            // Other users' lists have no add tile, so any photo hides the empty page.
            commonNoDataPage.setVisibility(ToolList.getSize(mUserAlbumList) > 0 ? View.GONE : View.VISIBLE);
            commonNoDataPage.setDescribe(getString(R.string.album_empty_others));
            commonNoDataPage.setNoDataPicture(R.drawable.poster_ic_empty);
        }
    }

    private List<AlbumModel> getSelectAlbum() {
        List<AlbumModel> list = new ArrayList<>();
        // With no adapter or no real photos the result is an empty list, which the presenter
        // refuses to send.
        if (mAdapter == null || getRealAlbumSize() <= 0) {
            return list;
        }
        for (AlbumModel albumModel : mAdapter.getData()) {
            // The add tile is skipped even when marked, so it never reaches the delete request.
            if (albumModel.isSelect() && !albumModel.isAddModel()) {
                list.add(albumModel);
            }
        }
        return list;
    }

    private int getRealAlbumSize() {
        if (mAdapter == null) {
            return 0;
        }
        // For the own album the add tile is subtracted, so 4 entries give 3 photos; for others the
        // size is used as is.
        return mIsMyPoster ? ToolList.getSize(mAdapter.getData()) - 1 : ToolList.getSize(mAdapter.getData());
    }

    private void clickTitleLeft() {
        // In edit mode the back control only leaves edit mode; a second tap then finishes.
        if (mIsEditMode) {
            toggleAlbumEditMode(false);
            return;
        }
        finish();
    }

    /**
     * Null or empty input gives a new empty list, so callers can add to the result.
     */
    private List<AlbumModel> covert(List<String> photoList) {
        List<AlbumModel> albumModels = new ArrayList<>();
        if (ToolList.isNullOrEmpty(photoList)) {
            return albumModels;
        }
        for (String photo : photoList) {
            albumModels.add(covert(photo));
        }
        return albumModels;
    }

    private AlbumModel covert(String photo) {
        AlbumModel album = new AlbumModel();
        album.setAlbumUrl(photo);
        return album;
    }


    /**
     * Shown when camera or storage permission is refused; the left button hands off to
     * PermissionUtils.gotoMiuiPermission and the right one only closes the dialog.
     */
    @PermissionFail(requestCode = 11111)
    public void showTip1() {
        // One CustomDialog is shared by both refusal handlers and is dismissed by both success
        // handlers.
        if (customDialog == null) {
            customDialog = new CustomDialog();
        }
        customDialog.setDialogMsg(getString(R.string.system_hints)
                , getString(R.string.open_camera_file));
        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                PermissionUtils.gotoMiuiPermission(ActivityAlbumPoster.this);
            }

            @Override
            public void clickRight() {
                customDialog.dismiss();
            }
        });
        if (customDialog.getShowsDialog()) {
            customDialog.show(getSupportFragmentManager(), "CustomDialog");
        }

    }

    @PermissionSuccess(requestCode = 11112)
    public void selectPhoto() {
        // A tip left open from an earlier refusal is closed before the gallery opens.
        if (customDialog != null && customDialog.getShowsDialog()) {
            customDialog.dismiss();
        }
        mLqrPhotoSelectUtils.selectPhoto();
    }

    @PermissionFail(requestCode = 11112)
    public void showTip2() {
        if (customDialog == null) {
            customDialog = new CustomDialog();
        }
        customDialog.setDialogMsg(getString(R.string.system_hints)
                , getString(R.string.open_camera_file));
        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                PermissionUtils.gotoMiuiPermission(ActivityAlbumPoster.this);
            }

            @Override
            public void clickRight() {
                customDialog.dismiss();
            }
        });
        if (customDialog.getShowsDialog()) {
            customDialog.show(getSupportFragmentManager(), "permission");
        }
    }

    @PermissionSuccess(requestCode = 11111)
    public void takePhoto() {
        // A tip left open from an earlier refusal is closed before the camera opens.
        if (customDialog != null && customDialog.getShowsDialog()) {
            customDialog.dismiss();
        }
        mLqrPhotoSelectUtils.takePhoto();
    }
}
