/*
 * Stand-in for com.ibm.csi.types.OpenRedirectInfo (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

/**
 * Holds a redirect's target, URL, charset, and proxy and web user names and passwords as strings,
 * each stored and returned unchanged with no checks.
 */
public class OpenRedirectInfo {
  private String charset;
  private String proxyPwd;
  private String proxyUser;
  private String target;
  private String url;
  private String webPwd;
  private String webUser;

  public OpenRedirectInfo() {
  }

  public void setCharset(String charset) {
    this.charset = charset;
  }

  public String getCharset() {
    return charset;
  }

  public void setProxyPwd(String proxyPwd) {
    this.proxyPwd = proxyPwd;
  }

  public String getProxyPwd() {
    return proxyPwd;
  }

  public void setProxyUser(String proxyUser) {
    this.proxyUser = proxyUser;
  }

  public String getProxyUser() {
    return proxyUser;
  }

  public void setTarget(String target) {
    this.target = target;
  }

  public String getTarget() {
    return target;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }

  public void setWebPwd(String webPwd) {
    this.webPwd = webPwd;
  }

  public String getWebPwd() {
    return webPwd;
  }

  public void setWebUser(String webUser) {
    this.webUser = webUser;
  }

  public String getWebUser() {
    return webUser;
  }
}
