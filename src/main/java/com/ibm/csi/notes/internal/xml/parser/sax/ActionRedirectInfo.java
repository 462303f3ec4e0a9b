/*
 * Plain holder for a redirected action. Its setters store an action class name, an extension point
 * id, a declared parameter count and parameters in call order, and its getters hand them back
 * unchanged.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import java.util.ArrayList;

/**
 * Holds an action class name, an extension point id and the parameters of a redirected action.
 */
public class ActionRedirectInfo {
    
    String actionClassName = null;
    String extensionpointid = null;
    /**
     * Set only through setparamCount. Adding parameters does not change it, so it can differ from
     * params.size().
     */
    int paramcount = 0;
    ArrayList<String> params = new ArrayList<String>();;
    
    public ActionRedirectInfo() {
    }
    
    public void setActionClassName(String actionclass) {
        actionClassName = actionclass;
    }
    
    public void setExtensionPointId(String extensionpoint) {
        extensionpointid = extensionpoint;
    }

    public void setparamCount(int count) {
        paramcount = count;
    }
    
    public void addParam(String param) {
        params.add(param);
    }
    
    public String getActionClassName() {
        return actionClassName;
    }
    
    public String getExtensionPointId() {
        return extensionpointid;
    }

    public int getparamcount() {
        return paramcount;
    }
    
    /**
     * Returns the held list itself, so changes a caller makes to it show up here.
     */
    public ArrayList<String> getParams() {
        return params;
    }    
}
