/*
 * Keeps the keywords as one newline-joined string in prefs. Every add reads the whole list, moves
 * the word to the front, trims the list to maxSize and writes it back.
 */
package com.brareto.scribe_image_selector;

import android.text.TextUtils;

import com.brareto.utils_standard.util.PrefsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search keywords, newest first, at most maxSize of them, kept in prefs across launches.
 */
public class SearchHistory {
    private static final String SEPARATOR = "\n";
    private final PrefsStore prefs = PrefsStore.getInstance("scribe_pic_search");
    private final String key = "key_words";
    private final int maxSize;

    public SearchHistory(int maxSize) {
        this.maxSize = maxSize;
    }

    public List<String> getWords() {
        String stored = prefs.getString(key);
        List<String> words = new ArrayList<>();
        if (!TextUtils.isEmpty(stored)) {
            // A missing or empty stored value gives an empty list rather than one blank entry.
            words.addAll(Arrays.asList(stored.split(SEPARATOR)));
        }
        return words;
    }

    public void addWord(String word) {
        List<String> words = getWords();
        // The earlier copy is removed so each word appears once. Newlines in the word become
        // spaces so they cannot split entries. Example with maxSize 3: [a, b, c] plus b gives [b,
        // a, c], and then plus d gives [d, b, a].
        words.remove(word);
        words.add(0, word.replace(SEPARATOR, " "));
        while (words.size() > maxSize) {
            words.remove(words.size() - 1);
        }
        prefs.put(key, TextUtils.join(SEPARATOR, words));
    }

    public void clear() {
        prefs.remove(key);
    }
}
