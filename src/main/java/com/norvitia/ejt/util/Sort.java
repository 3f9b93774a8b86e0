package com.norvitia.ejt.util;

import com.norvitia.ejt.base.model.Brands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Orders brands by their spelling (Tspell), as a brand index lists them.
 */
public class Sort {
	public ArrayList<Brands> sort(ArrayList<Brands> brands) {
		// Sorts the given list in place and returns that same list; case is ignored.
		Collections.sort(brands, new Comparator<Brands>() {
			public int compare(Brands a, Brands b) {
				return StringUtil.formatDbColumn(a.getTspell()).compareToIgnoreCase(StringUtil.formatDbColumn(b.getTspell()));
			}
		});
		return brands;
	}
}
