/*
 * Installs a new PaperPagerAdapter over the pager's pages and keeps it in pager.adapter for later
 * access. It then selects the given page and calls the page-change listener directly for it.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

public final class PaperPagerSetupRunnable implements Runnable {

    public final PaperViewPager pager;
    public final int position;

    public PaperPagerSetupRunnable(PaperViewPager pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    @Override
    public final void run() {
        PaperViewPager pager = this.pager;
        // Set the adapter
        PaperViewPager.PaperPagerAdapter adapter = pager.new PaperPagerAdapter(pager.pages);
        pager.adapter = adapter;
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);

        pager.pageChangeListener.onPageSelected(position);
    }
}
