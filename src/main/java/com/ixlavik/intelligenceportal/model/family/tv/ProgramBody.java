/*
 * Wraps the Program entries of one day; the list is null until set, and the setter stores the
 * reference it is given.
 */
package com.ixlavik.intelligenceportal.model.family.tv;

import java.util.List;

/**
 * A channel's programmes of one day.
 */
public class ProgramBody {
    private List<Program> programs;

    public List<Program> getPrograms() {
        return programs;
    }

    public void setPrograms(List<Program> programs) {
        this.programs = programs;
    }
}
