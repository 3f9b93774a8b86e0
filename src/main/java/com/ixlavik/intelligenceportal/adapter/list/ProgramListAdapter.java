/*
 * Lists TV programs with their name and start time, inflating a new row view on every call. A null
 * list is replaced by an empty one, and getItem returns the Program itself.
 */
package com.ixlavik.intelligenceportal.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.tv.Program;

import java.util.ArrayList;
import java.util.List;

public final class ProgramListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<Program> programs;

    public ProgramListAdapter(List<Program> programs, LayoutInflater inflater) {
        if (programs == null) {
            programs = new ArrayList<Program>();
        }
        this.programs = programs;
        this.inflater = inflater;
    }

    @Override
    public final int getCount() {
        return programs.size();
    }

    @Override
    public final Object getItem(int position) {
        return programs.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // START_TIME must not be null, since length() is called on it below.
        Program program = programs.get(position);
        View view = inflater.inflate(R.layout.family_program_list, null);
        TextView startTimeView = (TextView) view.findViewById(R.id.start_time);
        TextView programNameView = (TextView) view.findViewById(R.id.program_name);
        programNameView.setText(program.getPROGRAM_NAME());
        // A 19-character time in the form yyyy-MM-dd HH:mm:ss shows as HH:mm, characters 11 to 15;
        // other lengths leave the layout's text.
        if (program.getSTART_TIME().length() == 19) {
            startTimeView.setText(program.getSTART_TIME().substring(program.getSTART_TIME().indexOf(" ") + 1,
                    program.getSTART_TIME().length() - 3));
        }
        return view;
    }

}
