/*
 * Lazily turns the response stream into a CalendarLayout. The first call to getCalendarLayout or
 * getResponseObject parses toStream with CalendarLayoutReader and caches the result, and later
 * calls return the cached object.
 */
package com.ibm.csi.notes.internal.response;

import com.ibm.csi.notes.internal.xml.parser.sax.CalendarLayoutReader;
import com.ibm.csi.types.CalendarLayout;
import com.ibm.csi.types.ServiceException;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

public class CalendarLayoutResponse extends Response {

    CalendarLayout calendarLayout = null;

    private void parseResult() throws ParserException
    {
        CalendarLayoutReader reader = new CalendarLayoutReader(toStream());
        reader.Parse();
        calendarLayout = (CalendarLayout)reader.getResultObject();
    }

    public Object getResponseObject() throws ServiceException {
        return getCalendarLayout();
    }

    public CalendarLayout getCalendarLayout() throws ServiceException
    {
        try { 
            if (calendarLayout==null)
                parseResult();
        } catch (ParserException e) { 
            throw new ServiceException(e);
        }
        return calendarLayout;
    }
}
