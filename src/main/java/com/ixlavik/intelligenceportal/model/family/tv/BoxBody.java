package com.ixlavik.intelligenceportal.model.family.tv;

import java.util.List;

/**
 * The set-top boxes of a bound account.
 */
public class BoxBody {
    /**
     * Null until set; the setter keeps the caller's list, not a copy.
     */
    private List<Box> cards;

    public List<Box> getCards() {
        return cards;
    }

    public void setCards(List<Box> cards) {
        this.cards = cards;
    }
}
