/*
 * Lets the user search for a tag, and posts the chosen Brand, or null on cancel, as an AddTagEvent
 * on the default EventBus. Each edit to the search field is capped at a weighted length of 40. The
 * result list is then replaced with a single "add custom tag" entry for the query, and refresh
 * runs, which hides any header and calls the overridable loadMore hook. An empty query shows the
 * history list, and any other query shows the result list. A tap on a row resolves its Brand and
 * passes it to saveBrand, which accepts only NORMAL or ADD_CUSTOM_TAG results before posting the
 * event.
 */
package com.melvalix.photo.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.photo.adapter.SearchBrandHistoryAdapter;
import com.melvalix.photo.adapter.SearchBrandResultAdapter;
import com.melvalix.photo.bean.Brand;
import com.melvalix.photo.camera.util.Worker;
import com.melvalix.photo.event.AddTagEvent;
import com.melvalix.photo.utils.SysUtils;
import com.melvalix.photo.view.SearchBrandHistoryItemView;
import com.melvalix.photo.view.SearchBrandItemView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchTagFragment extends BaseFragment {

    private static final String TAG = "SearchTagFragment";
    private static final int SEARCH_LOCATION_NO_WORD_PARAM = 1;
    private static final int SEARCH_LOCATION_WORD_PARAM = 2;
    /**
     * Set in onAttach, which runs before onViewCreated, so the adapters and the hint lookup can
     * read the Activity from it.
     */
    private WeakReference<Activity> contextWeakReference;
    /**
     * Fixed to CUSTOM in onViewCreated before the result adapter and search hint are built from
     * it.
     */
    protected Brand.Type type;


    protected ViewGroup mainView;
    private View headerView;
    private TextView txtHistory;
    private TextView txtBackFromHistory;
    /**
     * Drawable shown at the right of the back label by hideReturn.
     */
    private Drawable explore;
    protected EditText txtSearch;
    protected ListView resultListView;
    protected ListView historyListView;
    protected TextView txtNoResult;
    private SearchBrandResultAdapter resultAdapter;
    protected ImageButton btnSearchCancel;

    public static SearchTagFragment newInstance(Bundle bundle){
        SearchTagFragment fragment = new SearchTagFragment();
        fragment.setArguments(bundle);
        return  fragment;
    }

    /**
     * Maps the type to a slot in the hint string array: CUSTOM, BRAND and INTEREST use 0, both
     * geolocation types use 1 and USER uses 2. A null type makes the switch throw
     * NullPointerException. That exception, the unknown-type exception or an out-of-range index
     * are all caught, so the hint falls back to "".
     */
    private static String getSearchHint(Context context, Brand.Type type) {
        String hint = "";
        try {
            int index = 0;
            switch (type) {
                case CUSTOM:
                case BRAND:
                case INTEREST:
                    index = 0;
                    break;
                case OFFICIAL_GEOLOCATION:
                case CUSTOM_GEOLOCATION:
                    index = 1;
                    break;
                case USER:
                    index = 2;
                    break;
                default:
                    throw new Exception("unknown type " + type);
            }
            hint = context.getResources().getStringArray(R.array.search_brand_hint_array)[index];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hint;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflate(R.layout.fragment_tag_photo_search_brand, inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View fields must be bound before the listeners and adapters below are attached to them.
        this.initViews(view);
        this.type = Brand.Type.CUSTOM;
        this.resultAdapter = new SearchBrandResultAdapter(this.contextWeakReference.get(), type);
        this.txtSearch.setOnEditorActionListener(txtSearchActionListener);
        this.txtSearch.addTextChangedListener(this.textWatcher);
        this.resultListView.setOnItemClickListener(onResultItemClickListener);
        this.resultListView.setAdapter(this.resultAdapter);
        this.historyListView.setOnItemClickListener(onHistoryItemClickListener);
        this.setupSearchHint();
        this.fillHistoryList();
    }

    private void resetTxtNoResult() {
        this.txtNoResult.setVisibility(View.GONE);
    }

    /**
     * Hides the no-result label and gives the history list a fresh adapter over getHistory, which
     * currently yields an empty list.
     */
    private void fillHistoryList() {
        resetTxtNoResult();
        List<Brand> historyList = getHistory();
        if (historyListView != null) {
            historyListView.setAdapter(new SearchBrandHistoryAdapter(this.contextWeakReference.get(), historyList));
        }

    }


    private void initViews(View view) {
        this.mainView = (ViewGroup) view.findViewById(R.id.main);
        this.txtSearch = (EditText) view.findViewById(R.id.txt_search);
        this.btnSearchCancel = (ImageButton) view.findViewById(R.id.btn_search_cancel);
        this.resultListView = (ListView) view.findViewById(R.id.result_list_view);
        this.historyListView = (ListView) view.findViewById(R.id.history_list_view);
        this.txtNoResult = (TextView) view.findViewById(R.id.txt_no_result);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCancelOnClickListener();
            }
        });
        view.findViewById(R.id.btn_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSearchCancelOnClickListener();
            }
        });
    }


    /**
     * Trimmed, so a field holding only spaces counts as empty and shows the history list.
     */
    private String getQuery() {
        return this.txtSearch.getText().toString().trim();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.contextWeakReference = new WeakReference<Activity>(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Any failure while hiding the keyboard, including one from a cleared weak reference,
            // is printed and ignored.
            SysUtils.hideSoftInput(this.contextWeakReference.get(), this.txtSearch);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AdapterView.OnItemClickListener onHistoryItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
            Log.d(TAG, "view is: " + view + " i is: " + i + " l is: " + l);
            try {
                Brand brand = null;
                // Once a ListView has header views it wraps its adapter in HeaderViewListAdapter,
                // so the wrapped adapter decides how the row maps to a Brand. For an adapter of
                // any other kind, brand stays null and nothing is saved.
                if (parent.getAdapter() instanceof HeaderViewListAdapter) {

                    // position 0 is the header row
                    if (i == 0) {
                        return;
                    }
                    HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) parent.getAdapter();
                    if (headerViewListAdapter.getWrappedAdapter() instanceof SearchBrandHistoryAdapter) {
                        SearchBrandHistoryItemView sbiv = (SearchBrandHistoryItemView) view;
                        brand = sbiv.getData();
                    } else if (headerViewListAdapter.getWrappedAdapter() instanceof SearchBrandResultAdapter) {
                        // Goes through the header wrapper, so position i already accounts for the
                        // header row skipped above.
                        Object o = parent.getAdapter().getItem(i);
                        SearchBrandResultAdapter.SearchResult endCell = (SearchBrandResultAdapter.SearchResult) o;
                        brand = (Brand) endCell.getResult();
                    }
                } else if (parent.getAdapter() instanceof SearchBrandHistoryAdapter) {
                    SearchBrandHistoryItemView sbiv = (SearchBrandHistoryItemView) view;
                    brand = sbiv.getData();
                }

                if (brand != null) {
                    saveBrand(brand);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private TextView.OnEditorActionListener txtSearchActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action triggers refresh. Returning true for every action consumes
            // it, so the keyboard's default handling never runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Log.d(TAG, "search " + v.getText());
                refresh();
            }

            return true;
        }
    };

    private void btnCancelOnClickListener() {
        final EventBus eventBus = EventBus.getDefault();
        // The cast types the null as a Brand for the constructor. Subscribers receive an event
        // with no brand, which this class also uses to signal cancel.
        eventBus.post(new AddTagEvent((Brand) null));
    }

    private void btnSearchCancelOnClickListener() {
        // Clearing the text fires the text watcher, which switches back to the history list and
        // hides this button.
        this.txtSearch.setText("");
    }

    // Trims the query from the end until it fits the length limit
    private String getValidQuery(String s) {
        String q = "";
        for (int i = 0; i < s.length(); i++) {
            q = s.substring(0, s.length() - i);
            if (this.getQueryLength(q) <= 20 * 2) {
                break;
            }
        }
        return q;
    }

    private void showCroutonText(String str) {
    }

    // Chinese characters count as two characters
    private int getQueryLength(String query) {
        // Each character in U+4E00 to U+9FA5 becomes "aa". For example, "ab中" becomes "abaa", of
        // length 4.
        String q = query.replaceAll("[\u4e00-\u9fa5]", "aa");
        return q.length();
    }

    private void showReturn() {
        // Clears the icon and shows the text label instead; hideReturn does the reverse, and both
        // leave the view visible.
        txtBackFromHistory.setCompoundDrawables(null, null, null, null);
        txtBackFromHistory.setText("返回");
        txtBackFromHistory.setVisibility(View.VISIBLE);
    }

    private void hideReturn() {
        // setCompoundDrawables takes left, top, right, bottom, so explore is shown to the right of
        // the now-empty label.
        txtBackFromHistory.setCompoundDrawables(null, null, explore, null);
        txtBackFromHistory.setText("");
        txtBackFromHistory.setVisibility(View.VISIBLE);
    }

    private void saveBrand(SearchBrandResultAdapter.SearchResult brandSearchResult) throws Exception {
        Brand brand = (Brand) brandSearchResult.getResult();
        // Only NORMAL and ADD_CUSTOM_TAG results continue. Any other type throws before history is
        // saved or the event posted, and every caller catches and prints it.
        if (brandSearchResult.getSearchResultType() == SearchBrandResultAdapter.SearchResultType.NORMAL || brandSearchResult.getSearchResultType() == SearchBrandResultAdapter.SearchResultType.ADD_CUSTOM_TAG) {

        } else {
            throw new Exception("ERROR SAVING BRAND");
        }
        saveHistory(brand);
        // Posts the brand as an AddTagEvent on the default EventBus.
        openTagActivity(brand);
    }

    private void saveHistory(Brand brand) {
    }

    private void setupSearchHint() {
        this.txtSearch.setHint(getSearchHint(this.contextWeakReference.get(), this.type));
    }

    private List<Brand> getHistory() {
        List<Brand> brandList = new ArrayList<Brand>();
        return brandList;
    }

    private AdapterView.OnItemClickListener onResultItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
            Log.d(TAG, "view is: " + view + " i is: " + i + " l is: " + l);
            try {
                Brand brand;

                // When the result list has no header wrapper, the Brand comes from the adapter
                // item and the list is refreshed. Otherwise the Brand is read from the row view.
                if (parent.getAdapter() instanceof SearchBrandResultAdapter) {
                    SearchBrandResultAdapter.SearchResult endCell = (SearchBrandResultAdapter.SearchResult) parent.getAdapter().getItem(i);
                    brand = (Brand) endCell.getResult();
                    final SearchBrandResultAdapter.SearchResult searchResult = (SearchBrandResultAdapter.SearchResult) parent.getAdapter().getItem(i);
                    refresh();
                } else {
                    SearchBrandItemView sbiv = (SearchBrandItemView) view;
                    brand = sbiv.getData();
                    Log.d(TAG, "onItemClick " + brand.type);
                }
                saveBrand(brand);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // The check uses the trimmed weighted length against 40. The shortened text is set
            // through a Runnable given to Worker.postMain rather than inside this callback. That
            // setText fires the watcher again with text that now fits, so it does not repeat.
            if (getQueryLength(s.toString().trim()) > 20 * 2) {
                showCroutonText("最多输入20个汉字");
                Worker.postMain(new Runnable() {
                    @Override
                    public void run() {
                        txtSearch.setText(getValidQuery(s.toString().trim()));
                        txtSearch.setSelection(txtSearch.getText().length());
                    }
                });
            }
            // The result list is replaced with the suggestion entry for the current query before
            // refresh asks loadMore for more results.
            showImmediateResponse(getQuery());
            refresh();
            // An empty query shows history and hides the result list and clear button; any other
            // query does the opposite.
            if (getQuery().equals("")) {
                historyListView.setVisibility(View.VISIBLE);
                resultListView.setVisibility(View.GONE);
                btnSearchCancel.setVisibility(View.GONE);
            } else {
                historyListView.setVisibility(View.GONE);
                resultListView.setVisibility(View.VISIBLE);
                btnSearchCancel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    private void showImmediateResponse(String query) {
        List<SearchBrandResultAdapter.SearchResult> brands;

        brands = new ArrayList<SearchBrandResultAdapter.SearchResult>();
        // The list holds only the ADD_CUSTOM_TAG entry for the query, even when the query is
        // empty. With no second result to match, the entry carries the query itself.
        brands.add(0, generateSuggestionSearchResultItem(query, null));

        this.resultAdapter.update(brands);
    }


    protected void refresh() {
        Log.d(TAG, "refresh");
        // headerView is only hidden if it has been set.
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
        loadMore();
    }

    /**
     * No-op here; subclasses can override it to load results for getQuery().
     */
    protected void loadMore() {
    }

    private void handleBrandListResult(String originQuery, List<SearchBrandResultAdapter.SearchResult> data) {

        // Responses for a query the user has since changed are dropped, so an older search cannot
        // overwrite newer results.
        if (originQuery.equals(getQuery())) {
            // An empty response is replaced by a single placeholder entry of type
            // CUSTOM_GEOLOCATION.
            if (data.size() == 0) {
                data = new ArrayList<SearchBrandResultAdapter.SearchResult>();
                Brand brand = new Brand();
                brand.type = Brand.Type.CUSTOM_GEOLOCATION;
                brand.name = "没有数据";
                data.add(brand);
            } else {
                boolean prefill = false;
                // A first result whose title equals the query exactly is kept as is. Otherwise a
                // custom-tag suggestion is put first. For example, query "cat" with first result
                // "cats" gets a "cat" entry inserted at index 0, and a null first item also gets
                // one.
                if (data.get(0) != null && data.get(0).getTitle().equals(originQuery)) {
                    prefill = true;
                } else {
                    prefill = false;
                }
                if (!prefill) {
                    data.add(0, generateSuggestionSearchResultItem(getQuery(), data.get(0)));
                }
            }
            this.resultAdapter.update(data);
        }
    }


    private void openTagActivity(final Brand brand1) {
        final EventBus eventBus = EventBus.getDefault();
        eventBus.post(new AddTagEvent(brand1));
    }

    // Builds an "add custom tag" entry for the query, reusing the given result when its title matches
    private SearchBrandResultAdapter.SearchResult generateSuggestionSearchResultItem(final String query1, final SearchBrandResultAdapter.SearchResult searchResult1) {
        final SearchBrandResultAdapter.SearchResultType searchResultType = SearchBrandResultAdapter.SearchResultType.ADD_CUSTOM_TAG;
        final Brand.Type type = Brand.Type.CUSTOM;
        Brand brand = new Brand();
        brand.id = 0;
        brand.name = query1;
        brand.type = type;

        final Brand result = brand;
        final String query = query1;
        final SearchBrandResultAdapter.SearchResult searchResult = searchResult1;
        // Prefill holds only when the given result's title equals the query exactly. Then title,
        // picture, id and payload come from that result. Otherwise they are the query, "", 0 and
        // the fresh CUSTOM Brand named after the query. The type is ADD_CUSTOM_TAG in both cases
        // and the subtitle is always "".
        final boolean prefill = searchResult != null && searchResult.getTitle().equals(query);

        SearchBrandResultAdapter.SearchResult o = new SearchBrandResultAdapter.SearchResult() {
            @Override
            public String getTitle() {
                return prefill ? searchResult.getTitle() : query;
            }

            @Override
            public String getSubtitle() {
                return "";
            }

            @Override
            public String getPic() {
                return prefill ? searchResult.getPic() : "";
            }

            @Override
            public long getId() {
                return prefill ? searchResult.getId() : 0;
            }

            @Override
            public Object getResult() {
                return prefill ? searchResult.getResult() : result;
            }

            @Override
            public SearchBrandResultAdapter.SearchResultType getSearchResultType() {
                return searchResultType;
            }
        };
        return o;
    }

}
