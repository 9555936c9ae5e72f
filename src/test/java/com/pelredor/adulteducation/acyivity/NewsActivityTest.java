/*
 * Covers the news screens: the news home with its banner, category grid and paged list, keyword
 * search, the article page with its collect toggle, and the collected list. All of them run
 * against the server's articles. Lists are LFRecyclerViews filled ten rows per page; scrolling to
 * the end asks for the next page, and awaitRows waits for the new total before rows are read.
 * Opening articles and collecting require a login, and an expired token must log the user out.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.dsexamination.acyivity.NewsCangActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import stub.server.StandInServer;

public class NewsActivityTest extends StandInTest {

    /**
     * Every article page is this prefix followed by the article id.
     */
    private static final String H5 = "http://127.0.0.1:18080/h5/news/";

    /** The titles of all rows, each bound by the screen's adapter. */
    private static List<String> titles(RecyclerView list) {
        // A fresh holder of view type 0 is created and bound for each position, so rows that are
        // not laid out are read too.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            titles.add(text(holder.itemView, R.id.tvName));
        }
        return titles;
    }

    private static void awaitRows(RecyclerView list, int rows) {
        await(() -> list.getAdapter().getItemCount() == rows);
        // The extra idle lets the list lay out its new rows before children are clicked or
        // scrolled.
        idleFor(100);
    }

    private static void scrollToEnd(RecyclerView list) {
        // 100000 pixels is beyond any page here, so the scroll reaches the last row and triggers
        // load-more.
        list.scrollBy(0, 100000);
        idleFor(100);
    }

    private static void assertLoginPrompt() {
        // The prompt is dismissed so that the next prompt is the latest dialog.
        dialog("请先登录，登录后可以查看更多内容！").dismiss();
    }

    private static NewsInfoActivity openArticle(int id) {
        return open(NewsInfoActivity.class, new Intent().putExtra("WZ", H5 + id).putExtra("id", id));
    }

    /**
     * Articles are collected through the API directly rather than through a screen, and each
     * answer must contain 收藏成功.
     */
    private static void collect(String token, int id) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("api_token", token);
        map.put("id", id + "");
        assertTrue(BaseApplication.apiService.articleCollect(map).execute().body().contains("收藏成功"));
    }

    @Test
    public void newsScreenShowsBannerCategoriesAndPagesAndOpensArticlesOnlyWhenLoggedIn() {
        NewsMoreActivity more = Robolectric.setupActivity(NewsMoreActivity.class);
        GridView grid = more.findViewById(R.id.gridv);
        LFRecyclerView list = more.findViewById(R.id.lfRecyclerView);
        await(() -> grid.getAdapter() != null);
        // The first page holds 10 rows.
        awaitRows(list, 10);
        List<String> categories = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            categories.add(((TextView) row(grid, i)).getText().toString());
        }
        assertEquals(Arrays.asList("最新资讯", "政策解读", "考试动态", "备考指南"), categories);
        assertEquals("自考毕业申请流程", titles(list).get(0));
        // The banner's first child is its ViewPager, which holds two slides.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) more.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());

        scrollToEnd(list);
        // The second page adds 3 rows, giving 13 in all.
        awaitRows(list, 13);
        assertEquals("2024年成考报名时间公布", titles(list).get(12));

        // a later page that fails ends the load-more, so the next scroll asks again; a screen
        // whose first page failed has nothing to continue from
        StandInServer.Api pages = server.apis.get("articleList");
        AtomicInteger asked = new AtomicInteger();
        // From here every articleList call fails with 500, and asked counts the calls.
        server.apis.put("articleList", (p, s) -> {
            asked.incrementAndGet();
            throw new StandInServer.Answer(500, "服务器繁忙");
        });
        try {
            // The test scrolls up a little and then to the end again until two requests have been
            // made. A second request can only happen if the failed one ended the load-more.
            await(() -> {
                list.scrollBy(0, -100);
                scrollToEnd(list);
                return asked.get() >= 2;
            });
            Robolectric.setupActivity(NewsMoreActivity.class).onLoadMore();
        } finally {
            server.apis.put("articleList", pages);
        }

        // Category 3 has three articles, which replace the rows shown before.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        awaitRows(list, 3);
        assertEquals(Arrays.asList("成考英语作文模板", "成考数学常考题型汇总", "成考备考：语文高分技巧"), titles(list));

        // Both a list row and a banner slide ask for a login first.
        click(list.getChildAt(0));
        assertLoginPrompt();
        click(banner.getChildAt(0));
        assertLoginPrompt();
        login("13800000000");
        click(list.getChildAt(0));
        Intent article = started(more, NewsInfoActivity.class);
        // The first row is article 5, passed both as id and at the end of the page URL.
        assertEquals(H5 + 5, article.getStringExtra("WZ"));
        assertEquals(5, article.getIntExtra("id", 0));
        click(banner.getChildAt(0));
        article = started(more, NewsInfoActivity.class);
        assertEquals(H5 + 1, article.getStringExtra("WZ"));
        assertEquals(1, article.getIntExtra("id", 0));

        // Clearing only the flag is enough for the collected-articles button to prompt; confirming
        // the prompt opens the login screen.
        SharedPreferencesUtils.setBooleanDate("login", false);
        click(more.findViewById(R.id.tvzixunshoucang));
        click(dialog("请先登录，登录后可以查看更多内容！").getButton(DialogInterface.BUTTON_POSITIVE));
        started(more, LoginActivity.class);
    }

    @Test
    public void searchRefusesEmptyKeywordPagesResultsAndRestartsForANewKeyword() {
        NewsSelectActivity select = Robolectric.setupActivity(NewsSelectActivity.class);
        EditText keyword = select.findViewById(R.id.etsousuo);
        LFRecyclerView list = select.findViewById(R.id.lfRecyclerView);
        // An empty keyword is refused before any request is made.
        click(select.findViewById(R.id.tvsousuo));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        select.onLoadMore(); // nothing to continue before a search

        keyword.setText("成考");
        // The keyboard's search action starts a search just like the button does.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRows(list, 10);
        scrollToEnd(list);
        // Twelve articles match, 10 on the first page and 2 on the second.
        awaitRows(list, 12);
        for (String title : titles(list)) {
            assertTrue(title, title.contains("成考"));
        }

        keyword.setText("自考");
        // A new keyword restarts from the first page and replaces the old rows.
        click(select.findViewById(R.id.tvsousuo));
        awaitRows(list, 2);
        assertEquals(Arrays.asList("自考毕业申请流程", "自考与成考的区别"), titles(list));

        keyword.setText("没有这篇");
        click(select.findViewById(R.id.tvsousuo));
        // A keyword with no match leaves the list empty.
        awaitRows(list, 0);
    }

    @Test
    public void articlePageLoadsAndCollectingTogglesItInTheCollectedList() {
        // A new user makes the collected list start empty.
        newUser("13600000001");
        NewsInfoActivity info = openArticle(3);
        WebView web = info.findViewById(R.id.webview);
        // The page URL given in WZ is loaded unchanged.
        assertEquals(H5 + 3, shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        TextView collect = info.findViewById(R.id.tvshoucang);

        click(collect);
        // The label flips only after the server answers.
        await(() -> "已收藏".contentEquals(collect.getText()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        NewsCangActivity cang = Robolectric.setupActivity(NewsCangActivity.class);
        LFRecyclerView list = cang.findViewById(R.id.lfRecyclerView);
        awaitRows(list, 1);
        assertEquals(Arrays.asList("成考备考：语文高分技巧"), titles(list));

        click(collect);
        await(() -> "收藏".contentEquals(collect.getText()));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        cang = Robolectric.setupActivity(NewsCangActivity.class);
        // The wait is on the answer's toast, because an empty list has no change in row count to
        // wait for.
        await(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((LFRecyclerView) cang.findViewById(R.id.lfRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void collectedArticlesComePageByPageAndOpen() throws Exception {
        String token = newUser("13600000002");
        for (int id = 1; id <= 12; id++) {
            // Articles 1 to 12 are collected in that order.
            collect(token, id);
        }
        NewsCangActivity cang = Robolectric.setupActivity(NewsCangActivity.class);
        assertEquals("资讯收藏", text(cang, R.id.tv_title));
        LFRecyclerView list = cang.findViewById(R.id.lfRecyclerView);
        awaitRows(list, 10);
        scrollToEnd(list);
        awaitRows(list, 12);
        List<String> titles = titles(list);
        // The newest collection comes first: article 12 is row 0 and article 1 is row 11.
        assertEquals("自考与成考的区别", titles.get(0));
        assertEquals("2024年成考报名时间公布", titles.get(11));

        // The list returns to the top so that child 0 is row 0.
        list.scrollToPosition(0);
        idleFor(100);
        click(list.getChildAt(0));
        Intent article = started(cang, NewsInfoActivity.class);
        assertEquals(H5 + 12, article.getStringExtra("WZ"));
        assertEquals(12, article.getIntExtra("id", 0));
    }

    @Test
    public void expiredLoginIsRefusedByCollectingAndTheCollectedList() {
        login("13800000000");
        // The login flag stays set, but the token is one the server does not know.
        SharedPreferencesUtils.setStringDate("apitoken", "stale");
        NewsCangActivity cang = Robolectric.setupActivity(NewsCangActivity.class);
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        cang.onLoadMore(); // nothing to continue after a refused first page
        assertEquals(0, ((LFRecyclerView) cang.findViewById(R.id.lfRecyclerView)).getAdapter().getItemCount());

        NewsInfoActivity info = openArticle(2);
        click(info.findViewById(R.id.tvshoucang));
        // Collecting with the stale token clears the login flag, and the label stays 收藏.
        await(() -> !SharedPreferencesUtils.getBooleanDate("login"));
        assertEquals("收藏", text(info, R.id.tvshoucang));
        started(RuntimeEnvironment.getApplication(), LoginActivity.class);
    }
}
