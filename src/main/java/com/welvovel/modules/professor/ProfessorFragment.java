/*
 * Shows a pull-to-refresh list of professors, or of the user's ordered professors, with a search
 * box above it. The list type comes from the fragment arguments and is handed to a single
 * ProfessorList built when the view is first created. Keyboard searches send only the keywords and
 * advanced searches from the host activity send only the filters, both through searchProfessor.
 * When the list starts loading, and after a keyboard search, the search box loses focus and the
 * keyboard is hidden.
 */
package com.welvovel.modules.professor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;

import com.baidu.mobstat.StatService;
import com.welvovel.R;
import com.welvovel.common.BaseListViewList;
import com.welvovel.common.TabFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalritor.utils.ToastUtil;

/**
 * 导师页面
 * 
 */
public class ProfessorFragment extends TabFragment {
    private View rootView;
    private ProfessorList professorList;
    @Bind(R.id.listView_professor) PullToRefreshListView listview;
    @Bind(R.id.edt_professor_search) EditText edtSearch;

    /**
     * Stays TYPE_PROFESSOR when the fragment has no arguments.
     */
    int type = TYPE_PROFESSOR;
    //我的预约列表
    public final static int TYPE_MY_ORDER = 1;
    //导师列表
    public final static int TYPE_PROFESSOR = 0;

    /**
     * Stores the type under "intent.professorType", the key onCreateView reads back; an int other
     * than the two constants makes asyncData send no request.
     */
    public static ProfessorFragment getInstance(int type) {
        ProfessorFragment f = new ProfessorFragment();
        Bundle b = new Bundle();
        b.putInt("intent.professorType", type);
        f.setArguments(b);
        return f;
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is inflated once and kept, so a recreated view keeps the same list and its
        // loaded rows.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_professor, null);
        }
        ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            type = getArguments().getInt("intent.professorType");
        }
        // A kept root view may still be attached to the previous container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Built only once, so the initial load in the ProfessorList constructor runs once per
        // fragment and uses the type read just above.
        if (professorList == null) {
            professorList = new ProfessorList(getActivity(), listview, startAsyncDataListener, type);
        }
        return rootView;
    }


    /** 
     * 搜索导师（软键盘发送事件） 
     */
    @OnEditorAction(R.id.edt_professor_search)
    public boolean onEdtSearchAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // A hardware Enter comes as key-down and key-up: the key-up is consumed without a second
        // search.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            return true;
        }
        // Searches on the IME search action or a hardware Enter key-down. The keywords go alone
        // with every filter blank, so a keyword search drops earlier advanced filters; other
        // actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String keywords = v.getText().toString();
            searchProfessor(keywords, "", "", "", "", "", "", "");
            loseSearchEditorFocus(false);
            handled = true;
        }
        return handled;
    }

           

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Only a ProfessorActivity host can deliver advanced searches, which send blank
            // keywords; other hosts get keyboard search only.
            if (activity instanceof ProfessorActivity) {
                ((ProfessorActivity)(activity)).setOnAdvanceSearchListener(new OnAdvanceSearchListener() {
                    @Override
                    public void onAdvanceSearch(String author_province, String author_city, String author_type,
                            String price_begin, String price_end, String experise, String estimate_grade) {
                        searchProfessor("", author_province, author_city, author_type, 
                                price_begin, price_end, experise, estimate_grade);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * 按条件搜索导师列表
     */
    private void searchProfessor(String keywords, String author_province, String author_city, String author_type,
            String price_begin, String price_end, String experise, String estimate_grade) {
        // A search that arrives before onCreateView has built the list is ignored.
        if (professorList != null) {
            professorList.searchProfessor(keywords, author_province, author_city, author_type,
                    price_begin, price_end, experise, estimate_grade);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the statistics service can time this page.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    /** 开始加载数据时释放搜索框焦点 */
    BaseListViewList.OnStartAsyncDataListener startAsyncDataListener = new BaseListViewList.OnStartAsyncDataListener() {
        @Override
        public void onStartAsyncData(Context context,
                PullToRefreshListView pullToRefreshListView) {
            loseSearchEditorFocus(false);
        }
    };
    
    /**
     * Clears focus and hides the soft keyboard, and erases the text only when empty is true. Any
     * exception, for example when the fragment has no activity, is shown as a toast rather than
     * thrown.
     */
    private void loseSearchEditorFocus(boolean empty) {
        try {
            if(empty)
                edtSearch.setText("");
            edtSearch.clearFocus();
            edtSearch.setSelected(false);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        } catch (Exception ex) {
            ToastUtil.ToastBottomMsg(getActivity(), ex.getMessage());
        }
    }
}
