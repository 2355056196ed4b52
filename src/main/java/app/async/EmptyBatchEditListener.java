/*
 * Implements BatchEditRecyclerViewAdapter.SelectionCallback with no methods of its own.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.BatchEditRecyclerViewAdapter;

public final class EmptyBatchEditListener implements BatchEditRecyclerViewAdapter.SelectionCallback {}
