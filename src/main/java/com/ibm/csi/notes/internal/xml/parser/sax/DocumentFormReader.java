/*
 * Builds a DocumentForm from field, action and subform elements. startElement creates a fresh
 * object for each such element, and for a field it copies the name and value attributes.
 * endElement then appends that object to its lazily made list and hands all three lists to a
 * single DocumentForm, which is made on the first of these closings. Other elements, documentform
 * included, go to the base reader and are otherwise ignored. getResultObject returns only the
 * field list.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.types.DocumentForm;
import com.ibm.csi.types.DocumentFormAction;
import com.ibm.csi.types.DocumentFormField;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocumentFormReader extends ErrorReader {
    private static final String FIELD = "field";
    private static final String ACTION = "action";
    private static final String SUBFORM = "subform";
    private static final String DOCUEMNTFORM = "documentform";
    private static final String NAME = "name";
    private static final String VALUE = "value";

    /**
     * Holds the object for the element now open. Each start tag of that kind replaces it, and
     * endElement adds whichever one is current; the same holds for _docFAction and _docFSubForm.
     */
    DocumentFormField _docFField;
    /**
     * Made on the first closing of its kind, so it stays null when none appears; the same holds
     * for the action and subform lists.
     */
    ArrayList _docFormFields;
    ArrayList _docFormSubForms;
    ArrayList _docFormActions;
    DocumentFormAction _docFAction;
    DocumentForm _docForm;
    DocumentForm _docFSubForm;

    public DocumentFormReader(InputStream is) throws ParserException {
      super(is);

    }
    public DocumentFormReader(String xml) throws ParserException {
      super(xml);

    }

    public Object getResultObject() {
      // Null when no field element was closed.
      return _docFormFields;
    }
    public ArrayList getDocFormFields(){
      if (_docFormFields!=null){
        return _docFormFields;
      }
      return null;
    }
    public DocumentForm getDocumentForm(){
      return _docForm;
    }
    public ArrayList getDocFormActions(){
      return _docFormActions;
    }
    public ArrayList getDocFormSubForms(){
      return _docFormSubForms;
    }

    public void startElement(String uri, String localName, String qName,
        Attributes attributes) throws SAXException {
      super.startElement(uri, localName, qName, attributes);
      String elementName = qName.length()>0?qName:localName;
      // Names match ignoring case, so FIELD and Field also count.
      if(elementName.equalsIgnoreCase(FIELD)){
        _docFField = new DocumentFormField();
        startElementField(uri,localName,qName,attributes);

      }else if(elementName.equalsIgnoreCase(ACTION)){
        _docFAction = new DocumentFormAction();
        startElementAction(uri,localName,qName,attributes);
      }else if(elementName.equalsIgnoreCase(SUBFORM)){
        _docFSubForm = new DocumentForm();
        startElementFrom(uri,localName,qName,attributes);
      }
    }
    public void startElementField(String uri,String localName,String qName, Attributes attributes) throws SAXException {
        // Attributes are read from last to first. Only name and value are copied and others are
        // skipped; for example, <field name="a" value="1"/> gives a field named a with value 1.
        for(int i=attributes.getLength()-1;i>=0;i--){
          String attrName = attributes.getQName(i);
          String attrValue = attributes.getValue(i);
          if (attrName.equalsIgnoreCase(NAME)){
            _docFField.setName(attrValue);
          }
          else if (attrName.equalsIgnoreCase(VALUE)){
            _docFField.setValue(attrValue);
          }
        }
    }
    public void startElementAction(String uri,String localName,
        String qName, Attributes attributes) throws SAXException {
      for(int i=attributes.getLength()-1;i>=0;i--){
        String attrName = attributes.getQName(i);
        String attrValue = attributes.getValue(i);

      }
    }
    public void startElementFrom(String uri,String localName,
        String qName, Attributes attributes) throws SAXException {
      for(int i=attributes.getLength()-1;i>=0;i--){
        String attrName = attributes.getQName(i);
        String attrValue = attributes.getValue(i);

      }
    }

    public void endElement(String uri,String localName,String qName) throws SAXException{
      String elementName = qName.length()>0?qName:localName;
      // Becomes true once a field, action or subform is closed, and only then is the form updated.
      boolean isDocFileLevel = false;
      if(elementName.equalsIgnoreCase(FIELD)){
        if (_docFormFields == null){
          _docFormFields = new ArrayList();
        }
        _docFormFields.add(_docFField);
        isDocFileLevel = true;
      }else if(elementName.equalsIgnoreCase(ACTION)){
        if (_docFormActions == null){
          _docFormActions = new ArrayList();
        }
        _docFormActions.add(_docFAction);
        isDocFileLevel = true;
      }else if(elementName.equalsIgnoreCase(SUBFORM)){
        if (_docFormSubForms == null){
          _docFormSubForms = new ArrayList();
        }
        _docFormSubForms.add(_docFSubForm);
        isDocFileLevel = true;
      }
      if(isDocFileLevel){
        // One DocumentForm is kept for the whole parse, and its lists are set again after each
        // closing. Trace: <field name="a"/><action/> sets fields [a] on the first closing, then
        // fields [a] and actions [action] on the second, with subforms null both times.
        if( _docForm == null){
          _docForm = new DocumentForm();
        }

        // Each list goes to its own part of the form; one not yet started is still null.
        _docForm.setFields(_docFormFields);
        _docForm.setActions(_docFormActions);
        _docForm.setSubForms(_docFormSubForms);
      }
    }
}
