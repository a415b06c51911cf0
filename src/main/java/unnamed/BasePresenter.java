package unnamed;

import com.fenmera.cpc.model.Category;

import java.util.List;

/**
 * Base of the presenters that screens create and release: onDestroy stops their pending work.
 */
public interface BasePresenter {

    void onDestroy();

    void loadData();

    List<Category> getCategories();
}
