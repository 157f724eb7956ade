/*
 * Carries one music-list entry's display data. The fields are set once in a constructor and read
 * by ExamAdapter when it binds a row.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * One piece of the music list. Serializable so it can travel to ExamDetailActivity as an extra.
 */
public class ExamItem implements Serializable {
    private final String title;
    private final String author;
    /**
     * A drawable resource id, passed straight to setImageResource.
     */
    private final int imageRes;
    private final int difficulty;
    private final List<String> tags;
    private final boolean recommended;

    public ExamItem(String title, String author, int imageRes, int difficulty, List<String> tags) {
        // Items built without the flag are not recommended.
        this(title, author, imageRes, difficulty, tags, false);
    }

    public ExamItem(String title, String author, int imageRes, int difficulty, List<String> tags, boolean recommended) {
        this.title = title;
        this.author = author;
        this.imageRes = imageRes;
        this.difficulty = difficulty;
        // The list is stored as passed, not copied. For Serializable to work, the list's own class
        // must be serializable, or writing the item throws NotSerializableException.
        this.tags = tags;
        this.recommended = recommended;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public int getImageRes() {
        return imageRes;
    }

    /**
     * Shown as that many stars.
     */
    public int getDifficulty() {
        return difficulty;
    }

    public List<String> getTags() {
        return tags;
    }

    public boolean isRecommended() {
        return recommended;
    }
}
