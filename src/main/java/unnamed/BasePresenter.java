package unnamed;

import com.fenmera.cpc.model.Category;

import java.util.Collections;
import java.util.List;

/**
 * Base of the presenters that screens create and release: onDestroy stops their pending work.
 * A category page's presenter also loads its categories; the others have none.
 */
public interface BasePresenter {

    void onDestroy();

    default void loadData() {
    }

    default List<Category> getCategories() {
        // This is an immutable empty list; adding to it throws.
        return Collections.emptyList();
    }
}
