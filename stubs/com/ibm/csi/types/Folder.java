/*
 * Stand-in for com.ibm.csi.types.Folder (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import com.ibm.csi.keys.IDocumentStoreKey;
import com.ibm.csi.keys.IFolderKey;

public class Folder {
  private IDocumentStoreKey documentStoreKey;
  private int folderFlags;
  private IFolderKey folderKey;
  private String name;
  private String path;
  private boolean privateValue;
  private String url;
  private FolderType folderType = FolderType.FOLDER;

  public Folder() {
  }

  public void setDocumentStoreKey(IDocumentStoreKey documentStoreKey) {
    this.documentStoreKey = documentStoreKey;
  }

  public IDocumentStoreKey getDocumentStoreKey() {
    return documentStoreKey;
  }

  public void setFolderFlags(int folderFlags) {
    this.folderFlags = folderFlags;
  }

  public int getFolderFlags() {
    return folderFlags;
  }

  public void setFolderKey(IFolderKey folderKey) {
    this.folderKey = folderKey;
  }

  public IFolderKey getFolderKey() {
    return folderKey;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  public void setPrivate(boolean privateValue) {
    this.privateValue = privateValue;
  }

  public boolean isPrivate() {
    return privateValue;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }

  public void setFolderType(FolderType folderType) {
    this.folderType = folderType;
  }

  public FolderType getFolderType() {
    return folderType;
  }
}
