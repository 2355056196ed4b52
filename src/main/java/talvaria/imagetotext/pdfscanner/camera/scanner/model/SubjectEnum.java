/*
 * Gives eleven fixed subject constants display labels read from the running application's subject
 * list. The constants take list indexes in declaration order, so MATHS reads index 0 and OTHER
 * reads index 10.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import talvaria.imagetotext.pdfscanner.camera.scanner.ScannerApplication;

import com.obmeren.publicklib.PubBaseApplication;

public enum SubjectEnum {
    /**
     * The labels are read once, when the enum class first initializes. PubBaseApplication.instance
     * must already be a ScannerApplication whose subjectList holds at least eleven entries, or
     * that first use fails.
     */
    MATHS(((ScannerApplication) PubBaseApplication.instance).subjectList.get(0)),
    ENGLISH(((ScannerApplication) PubBaseApplication.instance).subjectList.get(1)),
    SCIENCE(((ScannerApplication) PubBaseApplication.instance).subjectList.get(2)),
    PHYSICS(((ScannerApplication) PubBaseApplication.instance).subjectList.get(3)),
    CHINESE(((ScannerApplication) PubBaseApplication.instance).subjectList.get(4)),
    CHEMISTRY(((ScannerApplication) PubBaseApplication.instance).subjectList.get(5)),
    BIOLOGY(((ScannerApplication) PubBaseApplication.instance).subjectList.get(6)),
    GEOGRAPHY(((ScannerApplication) PubBaseApplication.instance).subjectList.get(7)),
    HISTORY(((ScannerApplication) PubBaseApplication.instance).subjectList.get(8)),
    POLITICS(((ScannerApplication) PubBaseApplication.instance).subjectList.get(9)),
    OTHER(((ScannerApplication) PubBaseApplication.instance).subjectList.get(10)),
    ;

    /**
     * This is the copied label, separate from Enum.name(), which still returns the constant
     * identifier such as MATHS.
     */
    public String name;
    SubjectEnum(String name){
        this.name = name;
    }
}
