package nl.cybeto.velotrainer.util;

import java.util.Comparator;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import it.unimi.dsi.fastutil.ints.IntArrayList;

/**
 * This class defines a simple adapter that converts a list model into a
 * sorted model containing the elements of its base model that match a filter.
 * This class listens to changes to its base model and updates the sorted
 * model accordingly.
 * The sorted model cannot be modified on its own, modifications must be
 * done on its base model.
 */
public class SortedListModel
extends AbstractListModel
{
	/**
	 * This defines an interface definition of a filter. Only those
	 * elements matching the filter will be considered for the sorting.
	 */
	public interface Filter
	{
		/**
		 * This method will return <code>true</code> if the element matches
		 * the filter. Elements matching the filter are used for the sorting
		 * purpose. The elements itself remains unchanged.
		 * This method must not have any side-effects other than keeping
		 * and reusing an internal state.
		 * @param element This is the element to check.
		 * @return <code>true</code> if the element matches the filter,
		 *         <code>false</code> otherwise.
		 */
		public boolean matches(Object element);
	}
 
 
	/**
	 * This array contains the model indices.
	 */
	private final IntArrayList sorting;
 
 
	/**
	 * This is the data listener.
	 */
	private final ListDataListener dataListener = new DataListener();
 
 
	/**
	 * This is the base data model.
	 */
	private ListModel model;


	/**
	 * This is the comparator used for sorting.
	 */
	private Comparator<Object> comparator;


	/**
	 * This is the filter used for the elements.
	 */
	private Filter filter;



	// =======================
	// Constructor.
	// =======================

	/**
	 * This constructor instantiates a new SortedListModel without any base model.
	 * The user should setup the SortedListModel through the
	 * {@link #reset(ListModel, Comparator, Filter)} method.
	 */
	public SortedListModel()
	{
		this.sorting = new IntArrayList();
		this.model = null;
		this.comparator = null;
		this.filter = null;
	}


	/**
	 * This method resets current model.
	 */
	public void reset(ListModel model, Comparator<Object> comparator, Filter filter)
	{
		// Listeners are told about the removal before the new model is attached, so views never
		// see indices from both models at once.
		if (this.model != null)
		{
			this.model.removeListDataListener(this.dataListener);

			int oldSize = this.sorting.size();
			this.sorting.clear();
			if (oldSize > 0)
				fireIntervalRemoved(this, 0, oldSize - 1);
		}

		this.model = model;
		this.comparator = comparator;
		this.filter = filter;

		// Elements are inserted one at a time, each firing its own added event; with n matching
		// elements this costs O(n squared) comparisons.
		addElements(0, model.getSize());
		model.addListDataListener(this.dataListener);
	}


	// =======================
	// Implement a subset of ListModel.
	// =======================

	/**
	 * This method implements getSize() of {@link javax.swing.ListModel}.
	 */
	public int getSize()
	{
		return this.sorting.size();
	}


	/**
	 * This method implements getElementAt() of {@link javax.swing.ListModel}.
	 * @param index This is the index into the <em>sorted</em> model.
	 * This index will differ from the index into the actual model.
	 */
	public Object getElementAt(int index)
	{
		// The sorted list stores base-model indices, not elements, so each lookup goes back to the
		// base model.
		final int elementIndex = this.sorting.get(index);
		return this.model.getElementAt(elementIndex);
	}


	// =======================
	// Maintain a sorted index list.
	// =======================

	/**
	 * This method adds the specified elements from the base model
	 * to the sorted set of elements.
	 */
	private void addElements(int fromIndex, int toIndex)
	{
		for (int modelIndex = fromIndex ; modelIndex < toIndex ; modelIndex++)
		{
			addElement(modelIndex);
		}
	}


	/**
	 * This method adds an element to the list of sorted elements
	 * at the appropriate index position.
	 */
	private void addElement(int modelIndex)
	{
		// A negative index means the filter rejected the element and nothing is inserted.
		final int index = getNewSortedIndex(modelIndex);
		if (index >= 0)
		{
			this.sorting.add(index, modelIndex);
			fireIntervalAdded(this, index, index);
		}
	}



	// =======================
	// Maintain a sorted index list.
	// =======================

	/**
	 * This method removes an element from the list of sorted elements.
	 */
	private void removeElement(int modelIndex)
	{
		/*
		 * Find the previous index and remove the element.
		 */
		int index = getOldSortedIndex(modelIndex);
		if (index >= 0)
		{
			this.sorting.remove(index);
			fireIntervalRemoved(this, index, index);
		}
	}


	/**
	 * @return -1 if not found.
	 */
	private int getOldSortedIndex(int modelIndex)
	{
		/*
		 * Find the sorted index of the model index.
		 */
		for (int sortedIndex = 0 ; sortedIndex < this.sorting.size() ; sortedIndex++)
		{
			// A linear search is needed because the sorted list is ordered by element value, not
			// by model index.
			if (this.sorting.get(sortedIndex) == modelIndex)
				return sortedIndex;
		}

		return -1;
	}


	/**
	 * @return -1 if not found.
	 */
	private int getNewSortedIndex(int modelIndex)
	{
		/*
		 * Check if the element matches the filter.
		 */
		final Object element = this.model.getElementAt(modelIndex);
		if (!this.filter.matches(element))
		{
			/*
			 * Ignore this element.
			 */
			return -1;
		}

		/*
		 * Find the insertion index of the new element.
		 */
		for (int index = 0 ; index < this.sorting.size() ; index++)
		{
			// The first position whose element is not smaller wins, so equal elements are inserted
			// before existing equals; for existing values 2, 5 and new 5, the result is index 1.
			if (this.comparator.compare(element, getElementAt(index)) <= 0)
			{
				/*
				 * Insert before this element.
				 */
				return index;
			}
		}

		/*
		 * Insert at the end.
		 */
		return this.sorting.size();
	}


	// =======================
	// DataListener implementation.
	// =======================

	/**
	 * This class listens for changes to the base model and maintains
	 * the sorted list model appropriately.
	 */
	private class DataListener
	implements ListDataListener
	{
		public void contentsChanged(ListDataEvent evt)
		{
			// A changed element is removed and reinserted so it moves to the position its new
			// value requires, or drops out when it no longer matches the filter.
			for (int modelIndex = evt.getIndex0() ; modelIndex <= evt.getIndex1() ; modelIndex++)
			{
				removeElement(modelIndex);
				addElement(modelIndex);
			}
		}

		public void intervalAdded(ListDataEvent evt)
		{
			// Stored indices at or after the insertion point move up by the number added. The
			// listener end index is inclusive while addElements takes an exclusive end, hence the
			// plus one.
			shiftModelIndices(evt.getIndex0(), evt.getIndex1() - evt.getIndex0() + 1);
			addElements(evt.getIndex0(), evt.getIndex1() + 1);
		}

		public void intervalRemoved(ListDataEvent evt)
		{
			// Stored indices above the removed range move down by the number removed.
			for (int modelIndex = evt.getIndex0() ; modelIndex <= evt.getIndex1() ; modelIndex++)
			{
				removeElement(modelIndex);
			}
			shiftModelIndices(evt.getIndex1() + 1, evt.getIndex0() - evt.getIndex1() - 1);
		}

		private void shiftModelIndices(int fromModelIndex, int delta)
		{
			for (int sortedIndex = 0 ; sortedIndex < sorting.size() ; sortedIndex++)
			{
				if (sorting.getInt(sortedIndex) >= fromModelIndex)
					sorting.set(sortedIndex, sorting.getInt(sortedIndex) + delta);
			}
		}
	}
}
