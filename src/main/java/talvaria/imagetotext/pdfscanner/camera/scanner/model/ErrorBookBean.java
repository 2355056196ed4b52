/*
 * Lists fixed subject categories, each with a title, icon resource and index. getFuncData(list)
 * builds a new category list, groups the given wrong questions by subject in a map, then fills
 * each category's questions from that map by list position.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import com.me.maccount.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorBookBean {
    public String title;
    public String des;
    public int res;
    public int index;
    public List<WrongQuestionBean> questions;
    public ErrorBookBean(String title, int res, int index) {
        this.title = title;
        this.res = res;
        this.index = index;
    }

    public static List<ErrorBookBean> getFuncData(){
        List<ErrorBookBean> beans = new ArrayList<>();
        beans.add(new ErrorBookBean("数学",R.mipmap.v4_home_fun1,0));
        beans.add(new ErrorBookBean("英语",R.mipmap.v4_home_fun2,1));
        beans.add(new ErrorBookBean("科学",R.mipmap.v4_home_fun3,2));
        beans.add(new ErrorBookBean("物理",R.mipmap.v4_home_fun4,3));
        beans.add(new ErrorBookBean("语文",R.mipmap.v4_home_fun5,4));
        // From here on, index and icon repeat those of the entry above, so only the list position
        // tells these categories apart.
        beans.add(new ErrorBookBean("化学",R.mipmap.v4_home_fun5,4));
        beans.add(new ErrorBookBean("生物",R.mipmap.v4_home_fun5,4));
        beans.add(new ErrorBookBean("地理",R.mipmap.v4_home_fun5,4));
        beans.add(new ErrorBookBean("历史",R.mipmap.v4_home_fun5,4));
        beans.add(new ErrorBookBean("政治",R.mipmap.v4_home_fun5,4));
        beans.add(new ErrorBookBean("其他",R.mipmap.v4_home_fun5,4));
        return beans;
    }

    public ErrorBookBean(String title,String des,int res, int index) {
        this.title = title;
        this.res = res;
        this.index = index;
        this.des = des;
    }

    public static List<ErrorBookBean> getFuncData(List<WrongQuestionBean> list){
        List<ErrorBookBean> beans = getFuncData();
        // group the questions by subject
        Map<Object, List<WrongQuestionBean>> map = new HashMap();
        // A null list throws NullPointerException here. An empty list leaves every category's
        // questions null.
        for (WrongQuestionBean bean : list) {
            List<WrongQuestionBean> data = map.get(bean.subject);
            if(data == null) {
                data = new ArrayList<>();
            }
            data.add(bean);
            map.put(bean.subject,data);
        }
        for (int i = 0; i < beans.size(); i++) {
            // The lookup uses the boxed position i, not the index field. A question whose subject
            // key equals the Integer 5 lands on the sixth entry. A position with no questions gets
            // null, not an empty list.
            beans.get(i).questions = map.get(i);
        }
        return beans;
    }
}
