/*
 * Contract between the album screen and its presenter: the view is told of finished uploads and
 * deletions, while the presenter uploads a file, deletes chosen entries and turns entries into url
 * strings.
 */
package com.teldaren.com.ui.mine.album;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.ui.mine.album.model.AlbumModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface ContractAlbumPoster {
    interface SubView extends IBaseView.ISubView {

        void showAlbumUploadSuccess(String path);

        void showAlbumDeleteSuccess();

    }

    interface SubPresenter extends IBasePresenter.ISubPresenter {
        void uploadAlbum(File file);

        void deleteAlbum(List<AlbumModel> files);

        /**
         * The result holds only real photo urls, with the add tile left out.
         */
        ArrayList<String> covert(List<AlbumModel> data);
    }
}
