package com.brabeza.chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import com.brabeza.Record;

/**
 * Which records the table shows: a collapsed group hides its descendants, and a record the filter turns down
 * is hidden. Records are kept in table order.
 */
public class CheckState {

    private final ArrayList<Record> order = new ArrayList<Record>();
    /**
     * Child id to parent id, filled as records are registered.
     */
    private final HashMap<Integer, Integer> parents = new HashMap<Integer, Integer>();
    private final HashSet<Integer> groups = new HashSet<Integer>();
    /**
     * Groups not in this set count as expanded, so every group starts expanded.
     */
    private final HashSet<Integer> collapsed = new HashSet<Integer>();
    private final HashSet<Integer> filteredOut = new HashSet<Integer>();

    public void add(Record record, boolean group) {
        // Always appended at the end; update places children that arrive later after their parent.
        order.add(record);
        register(record, group);
    }

    private void register(Record record, boolean group) {
        if (group) {
            groups.add(record.getId());
        }
        if (record.getChildren() != null) {
            for (Record child : record.getChildren()) {
                // A child listed under two groups keeps the parent registered last.
                parents.put(child.getId(), record.getId());
            }
        }
    }

    /**
     * Takes in a record's new children: each one not yet known goes right after its parent and its earlier
     * siblings.
     */
    public void update(Record record) {
        register(record, record.isGroup().booleanValue());
        List<Record> children = record.getChildren();
        if (children == null) {
            return;
        }
        // indexOf compares records by identity; a record not in the order gives 0, so its children
        // go to the front.
        int position = order.indexOf(record) + 1;
        for (Record child : children) {
            if (!order.contains(child)) {
                order.add(position, child);
            }
            // The position follows each child, whether just inserted or already present, so new
            // siblings keep their list order.
            position = order.indexOf(child) + 1;
        }
    }

    /** Sets whether the filter lets the record through. */
    public void setChecked(Integer id, boolean checked) {
        if (checked) {
            filteredOut.remove(id);
        } else {
            filteredOut.add(id);
        }
    }

    /** Expands (true) or collapses (false) a group. */
    public void setRowChecked(Integer id, boolean expanded) {
        if (expanded) {
            collapsed.remove(id);
        } else {
            collapsed.add(id);
        }
    }

    public void toggle(Integer id) {
        // isChecked is true for an expanded group, so this flips it.
        setRowChecked(id, !isChecked(id));
    }

    public void checkAll() {
        collapsed.clear();
    }

    public void uncheckAll() {
        // Collapses only the groups registered so far; groups added later start expanded.
        collapsed.addAll(groups);
    }

    /** @return true when the group is expanded. */
    public boolean isChecked(Integer id) {
        // Any id not collapsed counts as expanded, even one that is not a group.
        return !collapsed.contains(id);
    }

    /** @return true when the filter turns the record down or a collapsed group holds it. */
    public boolean isHidden(Integer id) {
        if (filteredOut.contains(id)) {
            return true;
        }
        // Walks up through every ancestor, so a collapsed grandparent hides the record too.
        for (Integer parent = parents.get(id); parent != null; parent = parents.get(parent)) {
            if (collapsed.contains(parent)) {
                return true;
            }
        }
        return false;
    }

    public boolean[] getVisibleFlags() {
        boolean[] flags = new boolean[order.size()];
        for (int i = 0; i < flags.length; i++) {
            // One flag per record in table order, true when the record is shown.
            flags[i] = !isHidden(order.get(i).getId());
        }
        return flags;
    }

    @Override
    public String toString() {
        return "collapsed=" + collapsed + " filtered out=" + filteredOut;
    }
}
