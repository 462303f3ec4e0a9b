package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

import java.util.List;

/**
 * This request is to get an arbitrary amount of <i>dynamic</i> actions.
 * 
 */
public class EvaluateDynamicActionsRequest extends Request {

	/**
	 * Arbitrary amount of action keys to evaluate
	 */
	private List _userActionKeys;

	/**
	 * TRUE if the provided actions should be *outline* based actions
	 */
	private boolean _isOutlineEvaluate;
	
	/**
	 * Zero when the four-argument constructor is used.
	 */
	private int _actionsListingHint;

	/**
	 * Stores the action key list as given; an empty or null list is not checked here.
	 */
	public EvaluateDynamicActionsRequest(NotesDocumentStoreKey dsKey,
			IRuntimeKey parentKey, List userActionKeys, boolean isOutlineEvaluate) {

		super(dsKey, parentKey);
		_userActionKeys = userActionKeys;
		_isOutlineEvaluate = isOutlineEvaluate;
		_actionsListingHint = 0;
	}

	public EvaluateDynamicActionsRequest(NotesDocumentStoreKey dsKey,
			IRuntimeKey parentKey, List userActionKeys,
			boolean isOutlineEvaluate, int actionListingHint) {

		super(dsKey, parentKey);
		_userActionKeys = userActionKeys;
		_isOutlineEvaluate = isOutlineEvaluate;
		_actionsListingHint = actionListingHint;
	}

	public boolean isOutlineEvaluate() {
		return _isOutlineEvaluate;
	}

	public List getUserActionKeys() {
		return _userActionKeys;
	}
	
	/**
	 * @return the actions listing hint parameter
	 */
	public int getActionsListingHint() {
		return _actionsListingHint;
	}

}
