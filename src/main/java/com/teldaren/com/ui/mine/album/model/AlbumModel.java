/*
 * Holds one album entry, an image URL plus a selection flag; isAddModel reports whether the URL is
 * exactly "add".
 */
package com.teldaren.com.ui.mine.album.model;

public class AlbumModel {
    private String  albumUrl;
    private boolean isSelect;
    public String getAlbumUrl () {
        return albumUrl;
    }

    public void setAlbumUrl (String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public boolean isSelect () {
        return isSelect;
    }

    public void setSelect (boolean select) {
        isSelect = select;
    }
    public boolean isAddModel(){
        // Calling equals on the literal means a null URL yields false instead of throwing.
        return "add".equals(albumUrl);
    }
}
