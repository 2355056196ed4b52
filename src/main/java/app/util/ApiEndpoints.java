/*
 * Holds the request addresses that the app's HTTP helpers post to or query. All but one are built
 * once, when the class loads, by appending a path to PubApi.HOST. ApiRequests reads several of
 * them, such as the conversion-status and event-report addresses. An address that ends in a query
 * key such as "fileNo=" or "access_token=" is a prefix, and the caller must append the value
 * itself.
 */
package app.util;

import com.obmeren.publicklib.model.PubApi;

public final class ApiEndpoints {

    /**
     * Unlike the rest, this is a complete external address that is not built on PubApi.HOST and is
     * not final. Its query string already sets two options and ends with an empty access_token
     * parameter, so a token must be concatenated before use.
     */
    public static String ocrUrl = "https://aip.baidubce.com/rest/2.0/ocr/v1/accurate_basic"
            + "?detect_direction=true&paragraph=true"
            + "&access_token=";

    public static final String base64ToDocxUrl = PubApi.HOST + "/scanner/api/convert/base64Text2Docx";

    public static final String textToExcelUrl = PubApi.HOST + "/scanner/api/identify/text/excel";
    public static final String quickCalcUrl = PubApi.HOST + "/scanner/api/identify/image/quickCalc";

    public static final String watermarkRemoveUrl = PubApi.HOST + "/scanner/api/identify/image/watermarkRemove-ti";
    public static final String textToExcelTiUrl = PubApi.HOST + "/scanner/api/identify/text/excel-ti";
    public static final String paperRemovalUrl = PubApi.HOST + "/scanner/api/identify/image/paperRemoval";

    public static final String memberSuggestAddUrl = PubApi.HOST + "/scan/open/memberSuggest/add";
    public static final String pictureTextTiUrl = PubApi.HOST + "/scanner/api/identify/text/pictureTextTi";
    public static final String imageTransUrl = PubApi.HOST + "/scanner/api/identify/image/imageTrans";
    public static final String imageCountUrl = PubApi.HOST + "/scanner/api/identify/image/count";
    public static final String pdfToWordTiUrl = PubApi.HOST + "/scanner/api/identify/pdf/converter/ti/uploadAndConverter/pdf/2/word";

    public static final String cropUploadUrl = PubApi.HOST + "/scan/api/upload/crop";

    public static final String pdfToExcelUploadUrl = PubApi.HOST + "/scanner/api/identify/pdf/converter/pdf2excel/upload";
    public static final String pdfToPptUploadUrl = PubApi.HOST + "/scanner/api/identify/pdf/converter/pdf2ppt/upload";
    public static final String wordToPdfUploadUrl = PubApi.HOST + "/scanner/api/identify/pdf/converter/word2pdf/upload";
    public static final String excelToPdfUploadUrl = PubApi.HOST + "/scanner/api/identify/pdf/converter/excel2pdf/upload";
    public static final String pptToPdfUploadUrl = PubApi.HOST + "/scanner/api/identify/pdf/converter/ppt2pdf/upload";

    /**
     * Both status addresses end with "?fileNo=", so the file number is appended as is, with no URL
     * encoding here; for example, fileNo "123" gives the query fileNo=123.
     */
    public static final String convertStatusUrl = PubApi.HOST + "/scanner/api/identify/pdf/converter/getConvertStatus?fileNo=";
    public static final String tiConvertStatusUrl = PubApi.HOST + "/scanner/api/identify/pdf/converter/ti/getConvertStatus?fileNo=";

    public static final String reportUrl = PubApi.HOST + "/scan/api/report";
    public static final String reportEventUrl = PubApi.HOST + "/scan/api/report/event";
    public static final String memberInfoUrl = PubApi.HOST + "/scan/api/member/info";
}
