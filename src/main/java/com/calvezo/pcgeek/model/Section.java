/*
 * An expandable list group that holds a title and its child parts, for a recycler view that
 * expands and collapses sections.
 */
package com.calvezo.pcgeek.model;

import com.calvezo.pcgeek.model.hardware.ComponentPart;

import java.util.List;

public class Section<T extends ComponentPart> extends com.thoughtbot.expandablerecyclerview.models.ExpandableGroup<ComponentPart> {
    public String title;
    public List<T> items;

    public Section(String title, List<T> items) {
        // The raw cast is needed because Java does not treat a List of T as a List of
        // ComponentPart; the group and this object share one list.
        super(title, (List<ComponentPart>) (List) items);
        this.title = title;
        this.items = items;
    }
}
