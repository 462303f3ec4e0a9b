/*
 * Turns free/busy query results into calendar document summaries that a calendar view can render.
 * sendFreeBusyRequest builds a request from the profile and sends it through the dispatcher. It
 * parses the XML reply with FreeBusyReader and passes the parsed FreeBusy list to
 * getFreeBusyNotesDocumentSummaryList. That method splits each entry into per-day segments with
 * getDisplayCalList and builds one summary per segment in freeBusyToNotesDocumentSummary, which
 * fills columns 0 to 18 in the order getFolderDesign declares them. Busy type and appointment
 * type, inferred by getAppointmentType when absent, choose each row's event type, color and icon.
 */
package com.ibm.csi.notes.internal;

import com.ibm.csi.IContentDelegate;
import com.ibm.csi.IFreeBusyDelegate;
import com.ibm.csi.IRuntimeDelegate;
import com.ibm.csi.IServiceFactory;
import com.ibm.csi.keys.IDocumentStoreKey;
import com.ibm.csi.keys.IFolderKey;
import com.ibm.csi.notes.NotesDelegateFactory;
import com.ibm.csi.notes.internal.dispatcher.Dispatcher;
import com.ibm.csi.notes.internal.dispatcher.DispatcherException;
import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.notes.internal.request.FreeBusyRequest;
import com.ibm.csi.notes.internal.response.FreeBusyResponse;
import com.ibm.csi.notes.internal.types.NotesDocumentSummary;
import com.ibm.csi.notes.internal.xml.parser.sax.FreeBusyReader;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeDocumentStore;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeFolder;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.types.CalendarProperty;
import com.ibm.csi.types.CollectionPosition;
import com.ibm.csi.types.DataType;
import com.ibm.csi.types.DocumentSummaryColumn;
import com.ibm.csi.types.FindByKeyProfile;
import com.ibm.csi.types.FolderDesign;
import com.ibm.csi.types.FolderDesignColumn;
import com.ibm.csi.types.FreeBusy;
import com.ibm.csi.types.FreeBusyEntry;
import com.ibm.csi.types.FreeBusyRequestProfile;
import com.ibm.csi.types.ServiceException;
import com.ibm.csi.types.SpecialFolder;
import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class NotesFreeBusyDelegate 
	extends NotesBaseDelegate 
	implements IFreeBusyDelegate
{
	/**
	 * Set once by the constructor; every free/busy request goes through it.
	 */
	private Dispatcher _dispatcher;
	/**
	 * Null until the first getFolderDesign call, which builds it; later calls reuse it.
	 */
	private FolderDesign _folderDesign;
	
	/**
	 * Localized text looked up once when the class loads. It is shown in both subject columns of
	 * entries that carry no summary, location or organizer.
	 */
	private static final String PRIVATE_LABEL = NotesResources.getString("PRIVATE"); //$NON-NLS-1$
	/**
	 * The appointment type of an all-day event.
	 */
	private static final String ALLDAYEVENT_APPOINTMENTTYPE = "2"; //$NON-NLS-1$
	
	public NotesFreeBusyDelegate(Dispatcher dispatcher)
	{
		_dispatcher = dispatcher;
	}

	/**
	 * Returns null, not an empty list, when the reply holds no free/busy data, because the result
	 * comes straight from getFreeBusyNotesDocumentSummaryList. Dispatch and parse failures surface
	 * as ServiceException.
	 */
	public List sendFreeBusyRequest(IDocumentStoreKey documentStoreKey,
									IFolderKey folderKey,
									FreeBusyRequestProfile freeBusyRequestProfile)
		throws ServiceException
	{
		List result = new LinkedList();

		boolean addRemoveUser = false;
		boolean unavailable = false;
		boolean getDetail = false;
		boolean getRemote = false;
		NotesDocumentStoreKey notesDocStoreKey = (NotesDocumentStoreKey) documentStoreKey;
		
		FreeBusyRequest freeBusyRequest = null;
		
		// A user name selects the add/remove-user form of the request. The date range, calendar
		// properties and the unavailable, detail and remote flags are read only when no user name
		// is given.
		if (freeBusyRequestProfile.getUserName() != null) {
			addRemoveUser = freeBusyRequestProfile.isAddRemoveUser();
			freeBusyRequest = new FreeBusyRequest(addRemoveUser, freeBusyRequestProfile.getUserName());
		} else {
			unavailable = freeBusyRequestProfile.isUnavailable();
			getDetail = freeBusyRequestProfile.isDetail();
			getRemote = freeBusyRequestProfile.isRemote();
			// Dates go into the request as strings produced by NotesUtil.formatDate.
			String startDate = NotesUtil.formatDate(freeBusyRequestProfile.getStartDate());
			String endDate = NotesUtil.formatDate(freeBusyRequestProfile.getEndDate());
			freeBusyRequest = new FreeBusyRequest(notesDocStoreKey,
					startDate,
					endDate,
					freeBusyRequestProfile.getCalendarProperties(),
					unavailable,
					getDetail,
					getRemote);
		}
		
		FreeBusyResponse freeBusyResponse = new FreeBusyResponse();
		
		List freeBusyList;
		try {
			// The dispatcher fills freeBusyResponse, which is then read back as a stream. The
			// reader must run Parse before getError or getFreeBusyList return results.
			_dispatcher.sendRequest(freeBusyRequest, freeBusyResponse);
			
			FreeBusyReader parser = new FreeBusyReader(freeBusyResponse.toStream());

			parser.Parse();

			// A non-zero error code becomes a ServiceException built by the reader, so a reply
			// that parsed but reported a failure is not treated as empty data.
			if (parser.getError() != 0)
			{
				throw parser.newServiceException();
			}
			
			freeBusyList = parser.getFreeBusyList();
			
		} catch (DispatcherException  e) {
			throw new ServiceException(e);
		} catch (ParserException  e) {
			throw new ServiceException(e);
		}

		result = getFreeBusyNotesDocumentSummaryList(documentStoreKey,
				folderKey,
				freeBusyList);
		
		return result;
	}
	
	/**
	 * For each calendar property, opens the store named by its URL, finds that store's calendar
	 * special folder and collects the summaries between startDate and endDate. An exception while
	 * handling one property drops that property's results, and the loop continues with the next.
	 * An empty input list gives an empty result.
	 */
	private List getMailDbNotesDocumentSummaryList(List calendarPropsList,
			Date startDate,
			Date endDate)
			throws ServiceException
	{
		List result = new LinkedList();
		// The runtime and content delegates come from a new factory on each call.
		IServiceFactory factory = new NotesDelegateFactory();
		IRuntimeDelegate runtimeDelegate = (IRuntimeDelegate)factory.getService(IRuntimeDelegate.class);
		IContentDelegate contentDelegate = (IContentDelegate)factory.getService(IContentDelegate.class);
		// One profile serves every store: findValue holds the range start and findUntilValue the
		// range end.
		FindByKeyProfile findByKeyProfile = new FindByKeyProfile();
		findByKeyProfile.setFindValue(startDate);
		findByKeyProfile.setFindUntilValue(endDate);
		
		for (int i = 0; i < calendarPropsList.size(); i++) {
			try
			{
				CalendarProperty calProp = (CalendarProperty) calendarPropsList.get(i);
				NotesDocumentStoreKey documentKey = new NotesDocumentStoreKey(calProp.getUrl());
				IRuntimeDocumentStore runtimeDocStore = runtimeDelegate.openDocumentStore(documentKey);
				List findValues = contentDelegate.findDocumentSummaries(runtimeDocStore, 
						runtimeDelegate.openFolder(runtimeDocStore, contentDelegate.getSpecialFolder(runtimeDocStore, SpecialFolder.CALENDAR).getFolderKey()),
						findByKeyProfile);
				String uniqueName = calProp.getUniqueName();
				for (int j = 0; j < findValues.size(); j++) {
					// Column 15 is the same appointment type slot that
					// freeBusyToNotesDocumentSummary fills. Value "4" is the type that
					// getEntryColor and getEntryIcon treat as a reminder.
					NotesDocumentSummary notesDocSummary = (NotesDocumentSummary) findValues.get(j);
					
					// Reminders come back with identical start and end times, so give them
					// a 30 minute display length
					if (((DocumentSummaryColumn)notesDocSummary.getColumns().get(15)).getColumnValue().equals("4"))
					{
						Calendar calendarTemp = Calendar.getInstance();
						calendarTemp.setTime(notesDocSummary.getDisplayStartDate());
						// For example, a reminder starting at 14:00 now ends at 14:30.
						calendarTemp.add(Calendar.MINUTE, 30);
						notesDocSummary.setDisplayEndDate(calendarTemp.getTime());
					}
					
					// Columns 19 and 20 extend the 0 to 18 layout. Column 19 carries the
					// property's unique name and column 20 a fixed "1"; getFolderDesign declares
					// neither.
					notesDocSummary.addColumn(new DocumentSummaryColumn(19,"",uniqueName,"text"));
					notesDocSummary.addColumn(new DocumentSummaryColumn(20,"","1","text"));
				}
				// Summaries are appended store by store, so the result stays grouped in
				// calendarPropsList order.
				result.addAll(findValues);
			}
			catch (Exception e)
			{
			}
		}
		
		return result;
	}
	
	/**
	 * Flattens every entry of every FreeBusy owner into display rows, one row per day segment from
	 * getDisplayCalList. Returns null for a null or empty list. An owner with an empty entry list
	 * adds no rows.
	 */
	private List getFreeBusyNotesDocumentSummaryList(IDocumentStoreKey documentStoreKey,
													 IFolderKey folderKey,
													 List freeBusyList)
	{
		if (freeBusyList == null || freeBusyList.isEmpty())
		{
			return null;
		}
		
		List result = new LinkedList();
		
		int freeBusyListSize = freeBusyList.size();
		
		for (int  i = 0; i < freeBusyListSize; ++i)
		{
			FreeBusy freeBusy = (FreeBusy) freeBusyList.get(i);
			
			String owner = freeBusy.getOwner();

			List freeBusyEntryList = freeBusy.getFreeBusyEntryList();

			int freeBusyEntryListSize = freeBusyEntryList.size();
			
			for (int j = 0; j < freeBusyEntryListSize; ++j)
			{
				FreeBusyEntry freeBusyEntry = (FreeBusyEntry) freeBusyEntryList.get(j);
				// Each entry is parsed once. Its full start and end go into every segment's
				// summary for the duration column and the key's instance date. The segment bounds
				// set only the display dates.
				Date fbEntryStartDate = NotesUtil.parseDate(freeBusyEntry.getDtStart());
				Date fbEntryEndDate = NotesUtil.parseDate(freeBusyEntry.getDtEnd());
												
				// An entry from Monday 22:00 to Wednesday 10:00 gives three pairs and so three
				// summaries; a same-day entry gives one.
				List entryTimes = getDisplayCalList(fbEntryStartDate,
													fbEntryEndDate);
				int numRows = entryTimes.size();
				
				for (int k =0; k < numRows; k++) {
					Calendar[] timeArray = (Calendar[]) entryTimes.get(k);
					NotesDocumentSummary notesDocSummary = freeBusyToNotesDocumentSummary(
																documentStoreKey,
																folderKey,
																freeBusyEntry,
																owner,
																fbEntryStartDate,
																fbEntryEndDate,
																timeArray[0].getTime(),
																timeArray[1].getTime());
					
					result.add(notesDocSummary);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Builds the 19-column design on the first call and caches it in _folderDesign, so later calls
	 * return the same object. Each column's position must match the index
	 * freeBusyToNotesDocumentSummary assigns, from $STARTDATE$ at 0 through $STATUS$ at 18.
	 * Inserting or reordering a column here without changing the summaries shifts every later
	 * mapping.
	 */
	public FolderDesign getFolderDesign()
	{
		if (_folderDesign == null)
		{
			List columns = new ArrayList();
			// Add columns to FolderDesign here
			FolderDesignColumn column;

			column = new FolderDesignColumn();
			column.setOtherAttributes("$STARTDATE$=true");
			column.setDisplayDataType(DataType.DATETIME);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$DURATION$=true");
			column.setDisplayDataType(DataType.TEXT);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$EVENTTYPE$=true");
			column.setDisplayDataType(DataType.NUMBER);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$HEXSTRINGCOLOR$=true");
			column.setDisplayDataType(DataType.TEXT);
			columns.add(column); 

			column = new FolderDesignColumn();
			column.setOtherAttributes("$RGBCOLOR$=true");
			column.setDisplayDataType(DataType.NUMBER);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$ICON$=true");
			column.setDisplayDataType(DataType.TEXT);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$STARTTIMEZONE$=true");
			column.setDisplayDataType(DataType.TEXT);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$ENDTIMEZONE$=true");
			column.setDisplayDataType(DataType.TEXT);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$STARTTIME$=true");
			column.setDisplayDataType(DataType.DATETIME);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$DASH$=true");
			column.setDisplayDataType(DataType.TEXT);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$ENDTIME$=true");
			column.setDisplayDataType(DataType.DATETIME);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$SAMETIMEINFO$=true");
			column.setDisplayDataType(DataType.TEXT);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$ICON2$=true");
			column.setDisplayDataType(DataType.TEXT);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$AGGREGATEDSUBJECT$=true");
			column.setDisplayDataType(DataType.NAMES);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$AGGREGATEDSUBJECT2$=true");
			column.setDisplayDataType(DataType.NAMES);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$APPOINTMENTTYPE$=true");
			column.setDisplayDataType(DataType.TEXT);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$CHAIR$=true");
			column.setDisplayDataType(DataType.TEXT);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$CONFIDENTIAL$=true");
			column.setDisplayDataType(DataType.TEXT);
			columns.add(column);
			
			column = new FolderDesignColumn();
			column.setOtherAttributes("$STATUS$=true");
			column.setDisplayDataType(DataType.TEXT);
			columns.add(column);
			
			_folderDesign = new FolderDesign();
			_folderDesign.setColumns(columns);
		}
		
		return _folderDesign;
	}
	
	/**
	 * Builds the summary for one day segment of a free/busy entry. entryStartDate and entryEndDate
	 * set this segment's display range; fbEntryStartDate and fbEntryEndDate are the whole entry's
	 * bounds. Column 1 holds the whole entry's length in minutes: 09:00 to 10:30 is 5,400,000 ms,
	 * which gives 90. Each segment of a multi-day entry repeats that total.
	 */
	private NotesDocumentSummary freeBusyToNotesDocumentSummary(IDocumentStoreKey documentStoreKey,
																IFolderKey folderKey,
																FreeBusyEntry freeBusyEntry, 
																String owner,
																Date fbEntryStartDate,
																Date fbEntryEndDate,
																Date entryStartDate,
																Date entryEndDate) {
		
		NotesDocumentSummary result = new NotesDocumentSummary();
		
		String busyType = freeBusyEntry.getBusyType();
		String unidString = freeBusyEntry.getUnid();
		// An entry with busy type "0" gets an id from the new summary's hash code instead of the
		// entry's unid, so each of its segments gets its own key. The same busy type also forces
		// the unavailable color and the empty icon code.
		if (busyType.equals("0")) {
			unidString = String.valueOf(result.hashCode());
		}
		
		result.setDisplayStartDate(entryStartDate);
		result.setDisplayEndDate(entryEndDate);
		
		// The appointment type must be resolved first, because the icon, the color and the event
		// type all branch on it.
		String appointmentType = this.getAppointmentType(freeBusyEntry);
		
		String entryIcon = getEntryIcon(busyType, appointmentType);
		
		// Calendar Entry Start Date
		result.addColumn(new DocumentSummaryColumn(0, "", freeBusyEntry.getDtStart(), "datetime"));
				
		// Duration
		result.addColumn(new DocumentSummaryColumn(1, "", Long.toString((fbEntryEndDate.getTime() - fbEntryStartDate.getTime()) / 1000 / 60), "number"));
		
		// Event Type
		if (appointmentType != null && appointmentType.equals(ALLDAYEVENT_APPOINTMENTTYPE)) {
			// All-day entries get event type 1, whether the server sent type "2" or
			// getAppointmentType inferred it. Every other entry gets 9.
			result.addColumn(new DocumentSummaryColumn(2, "", "1", "number"));
		} else {
			result.addColumn(new DocumentSummaryColumn(2, "", "9", "number"));
		}
		
		// HexColor
		result.addColumn(new DocumentSummaryColumn(3, "", "", "text"));
		
		// Color
		DocumentSummaryColumn color = new DocumentSummaryColumn(4, "", null, "number");
		// Copying into a new Vector keeps the column from holding the fixed-size list that
		// Arrays.asList backs with a shared static array. Column 4 carries the six color values as
		// its value list, and its single value stays null.
		Vector colorList = new Vector(this.getEntryColor(busyType, appointmentType));
		color.setColumnValues(colorList);
		result.addColumn(color);
		
		
		// Icon
		result.addColumn(new DocumentSummaryColumn(5, "", entryIcon, "text"));
		
		// Time Zone
		result.addColumn(new DocumentSummaryColumn(6, "", null, "text"));
		
		// Column 7, the end time zone slot, stays null like column 6.
		result.addColumn(new DocumentSummaryColumn(7, "", null, "text"));
		
		
		// Start Time
		result.addColumn(new DocumentSummaryColumn(8, "", freeBusyEntry.getDtStart(), "datetime"));
		
		// Dash
		result.addColumn(new DocumentSummaryColumn(9, "", "-", "text"));
		
		// End Time
		result.addColumn(new DocumentSummaryColumn(10, "", freeBusyEntry.getDtEnd(), "datetime"));
		
		// Sametime info
		result.addColumn(new DocumentSummaryColumn(11, "", "", "text"));
		
		// Column 12 repeats the icon code from column 5.
		result.addColumn(new DocumentSummaryColumn(12, "", entryIcon, "text"));
		
		// Aggregated subject columns; entries without any details show the private label
		if ((freeBusyEntry.getSummary() != null && !freeBusyEntry.getSummary().equals(""))
				|| (freeBusyEntry.getLocation() != null && !freeBusyEntry.getLocation().equals(""))
				|| (freeBusyEntry.getOrganizer() != null && !freeBusyEntry.getOrganizer().equals(""))) {
			// Summary, location and organizer are joined with newlines into both subject columns
			// when any one of them is non-empty.
			result.addColumn(new DocumentSummaryColumn(13, "", freeBusyEntry.getSummary() + "\n" + freeBusyEntry.getLocation() + "\n" + freeBusyEntry.getOrganizer(), "text"));
			result.addColumn(new DocumentSummaryColumn(14, "", freeBusyEntry.getSummary() + "\n" + freeBusyEntry.getLocation() + "\n" + freeBusyEntry.getOrganizer(), "text"));
		} else {
			result.addColumn(new DocumentSummaryColumn(13, "", PRIVATE_LABEL, "text"));
			result.addColumn(new DocumentSummaryColumn(14, "", PRIVATE_LABEL, "text"));
		}
		
		
		// Appointment type, chair, confidential flag and status
		result.addColumn(new DocumentSummaryColumn(15, "", appointmentType, "text"));
		
		// Column 16, the chair slot, holds the organizer. Column 17 sets the confidential value to
		// 0 for every entry, and column 18 leaves the status empty.
		result.addColumn(new DocumentSummaryColumn(16, "", freeBusyEntry.getOrganizer(), "text"));
		
		result.addColumn(new DocumentSummaryColumn(17, "", "0", "number"));
		
		result.addColumn(new DocumentSummaryColumn(18, "", "", "text"));
		
		// A runtime store or folder is attached only when the passed key is that runtime type;
		// otherwise the summary has none.
		if (documentStoreKey instanceof NotesRuntimeDocumentStore) {
			result.setRuntimeDocumentStore((NotesRuntimeDocumentStore) documentStoreKey);
		}
		
		if (folderKey instanceof NotesRuntimeFolder) {
			result.setRuntimeFolder((NotesRuntimeFolder) folderKey);
		}
		
		// Document key built from the entry's unid
		NotesDocumentKey notesDocKey = NotesDocumentKey.fromUniqueId(unidString);
		// The instance date is the whole entry's start. All segments of one entry therefore share
		// the same unid and instance date, except entries with busy type "0".
		notesDocKey.setInstanceDate(fbEntryStartDate);
		notesDocKey.setNoteId("0");
		result.setDocumentKey(notesDocKey);
		
		// Every row reports collection position "0".
		result.setPosition(new CollectionPosition(String.valueOf(0)));
		
		return result;
	}
	
	
	// Determines the appointment type.  Entries without an appointment type that run from
	// 04:00 to 20:00 are treated as all day events.
	private String getAppointmentType(FreeBusyEntry freeBusyEntry) {
		if (freeBusyEntry == null) {
			return null;
		}
		
		String timeFormat = "HHmm";
		String appointmentType = freeBusyEntry.getAppointmentType();
		
		// Only a missing or empty type is inferred; any type the server sent is returned
		// unchanged. For example, an untyped entry from 04:00 to 20:00 local time formats to
		// "0400" and "2000" and becomes type "2". An untyped entry from 04:00 to 19:59 stays
		// untyped and falls to the busy color and icon.
		if (appointmentType == null || appointmentType.equals("")) {
			String startTime = freeBusyEntry.getDtStart();
			String endTime = freeBusyEntry.getDtEnd();
			
			if (startTime != null && toTimeString(startTime, timeFormat) != null &&
					endTime != null && toTimeString(endTime, timeFormat) != null &&
					toTimeString(startTime, timeFormat).equals("0400") &&
					toTimeString(endTime, timeFormat).equals("2000")) {
				appointmentType = ALLDAYEVENT_APPOINTMENTTYPE;
			}
		}
		
		return appointmentType;
	}
	
	
	/**
	 * Parses sDate with NotesUtil.parseDate and formats it with a new SimpleDateFormat in the
	 * default time zone. If parsing yields null, format throws NullPointerException, which is
	 * caught so that the method returns null.
	 */
	private String toTimeString(String sDate, String format) {
		if (sDate == null || format == null) {
			return null;
		}
		
		Date date = NotesUtil.parseDate(sDate);
		String result = null;
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		
		try {
			result = formatter.format(date);
		} catch (NullPointerException e) {
			result = null;
		}
		
		return result;
	}	
	
	
	/*
	 * Generates a list of start calendar/end calendar pairs that can be used to generate
	 * calendar entries for the display calendar as well as for the document summary.  This
	 * is done in order to ensure that the multi-day entries get displayed properly.
	 */
	private List getDisplayCalList(Date startDate, Date endDate) {
		List result = new LinkedList();
		// Both calendars use the default time zone, so day boundaries fall at local midnight.
		Calendar calendarStartDate = Calendar.getInstance();
		Calendar calendarEndDate = Calendar.getInstance();
		
		calendarStartDate.setTime(startDate);
		calendarEndDate.setTime(endDate);
		
		// Determine if this event will span multiple days
		Calendar calendarTomorrow = (Calendar) calendarStartDate.clone();
		// calendarTomorrow is 00:01:00 on the day after the start, and it keeps the start's
		// milliseconds. When the end falls before that point, numDays stays 0 and a single pair of
		// the original start and end is produced.
		calendarTomorrow.add(Calendar.DATE,1);
		calendarTomorrow.set(Calendar.HOUR_OF_DAY,0);
		calendarTomorrow.set(Calendar.MINUTE,1);
		calendarTomorrow.set(Calendar.SECOND,0);
		
		int numDays = 0;
		// If this event crosses over to the next day, calculate how many days this event spans
		if (!calendarTomorrow.after(calendarEndDate)) {
			// numDays counts the whole days past that boundary, plus one. Example: from Monday
			// 22:00 to Wednesday 10:00, the end is 33h59m past Tuesday 00:01. Integer division by
			// a day gives 1, so numDays is 2 and three pairs are built.
			long endDateTimeMillis = calendarEndDate.getTimeInMillis();
			long tomorrowTimeMillis = calendarTomorrow.getTimeInMillis();
			long totalMillis = endDateTimeMillis - tomorrowTimeMillis;
			// Amount of milliseconds in a day is 86400000
			numDays = ((int) Math.floor(totalMillis / 86400000)) + 1;
		}
		
		// Pair 0 starts at the real start, and every later pair starts at 00:02 on its own day.
		// Each pair except the last ends at 00:01 of the next day, and the last ends at the real
		// end. For Monday 22:00 to Wednesday 10:00 the pairs are Mon 22:00 to Tue 00:01, Tue 00:02
		// to Wed 00:01, and Wed 00:02 to 10:00.
		for (int i = 0; i <= numDays; i++) {
			Calendar dispCalStartTime = (Calendar) calendarStartDate.clone();
			Calendar dispCalEndTime;
			
			if (i != 0) {
				dispCalStartTime.add(Calendar.DATE, i);
				dispCalStartTime.set(Calendar.HOUR_OF_DAY,0);
				dispCalStartTime.set(Calendar.MINUTE,2);
				dispCalStartTime.set(Calendar.SECOND,0);
			}
			
			if (numDays == i) {
				dispCalEndTime = (Calendar) calendarEndDate.clone();
			} else {
				dispCalEndTime = (Calendar) calendarStartDate.clone();
				dispCalEndTime.add(Calendar.DATE, (i + 1));
				dispCalEndTime.set(Calendar.HOUR_OF_DAY,0);
				dispCalEndTime.set(Calendar.MINUTE,1);
				dispCalEndTime.set(Calendar.SECOND,0);
			}
			Calendar[] timeArray = new Calendar[2];
			timeArray[0] = dispCalStartTime;
			timeArray[1] = dispCalEndTime;
			result.add(timeArray);
		}
		
		return result;
	}
	
	/**
	 * Six values per entry kind, which getEntryColor passes unchanged to the color column.
	 */
	private static final String[] APPOINTMENT_RGB = { "194", "247", "159", "52", "100", "16" };
	private static final String[] ANNIVERSARY_RGB = { "215", "180", "242", "146", "88", "192" };
	private static final String[] REMINDER_RGB = { "255", "210", "138", "201", "95", "0" };
	private static final String[] MEETING_RGB = { "193", "221", "249", "42", "107", "171" };
	private static final String[] ALLDAYEVENT_RGB = { "254", "248", "198", "201", "95", "0" };
	private static final String[] BUSY_RGB = { "224", "240", "248", "42", "107", "171" };
	private static final String[] UNAVAILABLE_RGB = { "230", "230", "230", "100", "100", "100" };
	
	/**
	 * Icon codes that getEntryIcon appends to "index:colicon1:". The unavailable code is empty,
	 * which leaves only the prefix.
	 */
	private static final String APPOINTMENT_ICON = "204";
	private static final String ANNIVERSARY_ICON = "198";
	private static final String REMINDER_ICON = "194";
	private static final String MEETING_ICON = "209";
	private static final String ALLDAYEVENT_ICON = "193";
	private static final String BUSY_ICON = "205";
	private static final String UNAVAILABLE_ICON = "";
	private static final String PENCILIN_ICON = "11";
	private static final String DRAFT_ICON = "57";
	private static final String UNPROCESSED_ICON = "186";
	
	/**
	 * Busy type "0" takes precedence over any appointment type. Otherwise types "0" to "4" pick
	 * their own colors, and anything else, including null or an empty type, falls to BUSY_RGB.
	 */
	private List getEntryColor(String busyType, String appointmentType) {
		String[] result = null;
		
		if (busyType.equals("0")) {
			result = UNAVAILABLE_RGB;
		} else if ("0".equals(appointmentType)) {
			result = APPOINTMENT_RGB;
		} else if ("1".equals(appointmentType)) {
			result = ANNIVERSARY_RGB;
		} else if (ALLDAYEVENT_APPOINTMENTTYPE.equals(appointmentType)) {
			result = ALLDAYEVENT_RGB;
		} else if ("3".equals(appointmentType)) {
			result = MEETING_RGB;
		} else if ("4".equals(appointmentType)) {
			result = REMINDER_RGB;
		} else {
			result = BUSY_RGB;
		}
		
		return Arrays.asList(result);
	}
	
	/**
	 * Uses the same decision order as getEntryColor, so an entry's icon and color always belong to
	 * the same kind.
	 */
	private String getEntryIcon(String busyType, String appointmentType) {
		String result = "";
		
		if (busyType.equals("0")) {
			result = UNAVAILABLE_ICON;
		} else if ("0".equals(appointmentType)) {
			result = APPOINTMENT_ICON;
		} else if ("1".equals(appointmentType)) {
			result = ANNIVERSARY_ICON;
		} else if (ALLDAYEVENT_APPOINTMENTTYPE.equals(appointmentType)) {
			result = ALLDAYEVENT_ICON;
		} else if ("3".equals(appointmentType)) {
			result = MEETING_ICON;
		} else if ("4".equals(appointmentType)) {
			result = REMINDER_ICON;
		} else {
			result = BUSY_ICON;
		}
		
		return "index:colicon1:" + result;
	}
}
