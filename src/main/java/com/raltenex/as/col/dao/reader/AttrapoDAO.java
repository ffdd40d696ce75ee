/*
 * Fetches and caches ad content. getAtrapoInfo reads the feed URL from RemoteDataDAO's ads
 * settings and starts an AsyncAttrapo task, which reports back through onSuccessfulAttrapoExecute
 * or onFailureAttrapoExecute. When the feed is enabled, a successful load keeps the lowest-ordered
 * header entry in homeChannels, the app of the day in firstApp and the order-sorted sliders in
 * channels, then tells the single listener. Requests are at least five minutes apart; inside that
 * window the listener is told of success at once.
 */
package com.raltenex.as.col.dao.reader;

import android.content.Context;

import com.raltenex.as.col.dao.model.ads.AdsSettings;
import com.raltenex.as.col.dao.model.ads.AppDTO;
import com.raltenex.as.col.dao.model.ads.AppSliderDTO;
import com.raltenex.as.col.dao.model.ads.AtrappoInfoDTO;
import com.raltenex.as.col.dao.reader.async.AsyncAttrapo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AttrapoDAO implements AsyncAttrapo.AsyncAttrapoXMLListener{

    /**
     * 300000 ms is five minutes, measured from when the last request was started.
     */
    private static final int MIN_TIME_TO_UPDATE = 300000;
    private static AttrapoDAO sInstance;
    private Context mContext;

    // Listener
    public interface AttrapoDAOListener{
        public void onSuccesfulAtrapoLoaded();
        public  void onUnsuccesfulAtrapoLoaded();
    }

    private AsyncAttrapo mainAsyncTaskAtrappo;
    private AppDTO firstApp;
    private Date lastBuildData;
    private Date lastCalldData;
    private List<AppSliderDTO> channels;
    private HashMap<Integer, AppSliderDTO> homeChannels;
    private AttrapoDAOListener listener;

    public static AttrapoDAO getInstance(Context ctx){
        if (sInstance == null){
            sInstance = new AttrapoDAO();
            sInstance.mContext = ctx;
        }
        return sInstance;
    }

    /**
     * Only one listener is held: adding replaces the previous one, and removeListener clears it
     * whatever argument it gets.
     */
    public void addListener(AttrapoDAOListener listener){
        sInstance.listener = listener;
    }
    public void removeListener(AttrapoDAOListener listener){
        sInstance.listener = null;
    }

    /**
     * Only a successful enabled load sets homeChannels, so this returns null until one has
     * happened.
     */
    public List<AppSliderDTO> getBodyData(){
        return sInstance.homeChannels != null ? sInstance.channels : null;
    }

    public AppDTO getAppDay(){
        return sInstance.firstApp != null ? sInstance.firstApp : null;
    }

    /**
     * HashMap keys have no set order, so they are sorted, and with no data the list is empty
     * rather than null. Keys {5, 2} give [2, 5].
     */
    public ArrayList<Integer> getHeaderPosition(){
        ArrayList<Integer> pos = new ArrayList<Integer>();
        if (sInstance.homeChannels != null){
            Iterator<Integer> iterator = sInstance.homeChannels.keySet().iterator();
            while (iterator.hasNext()) {
                pos.add(iterator.next());
            }
        }
        Collections.sort(pos);
        return pos;
    }

    public HashMap<Integer, AppSliderDTO> getHeaderData(){
        return sInstance.homeChannels != null ? sInstance.homeChannels : null;
    }

    public void setHeaderData(HashMap<Integer, AppSliderDTO> newData){
        sInstance.homeChannels = newData;
    }

    /**
     * lastCalldData is stamped before the task starts, so a failed request still blocks new ones
     * for five minutes unless resetLastCalldData is called. With null settings nothing is sent and
     * no listener is called.
     */
    public void getAtrapoInfo(){
        AdsSettings settings = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getAdsSettings();
        if (sInstance.getLastCalldData() != null && (new Date()).getTime() <= sInstance.getLastCalldData().getTime()+MIN_TIME_TO_UPDATE){
            informToListeners();
        }else if (settings != null){
            lastCalldData = new Date();
            mainAsyncTaskAtrappo = new AsyncAttrapo(this, mContext);
            mainAsyncTaskAtrappo.execute(new String[] { settings.getAtrappo_url() });
        }
    }

    // AsyncAttrapoXMLListener
    @Override
    public void onSuccessfulAttrapoExecute(AtrappoInfoDTO result){
        responseAllInfoOk(result);
    }
    @Override
    public void onFailureAttrapoExecute(){
        responseInfoError();
    }
    protected void responseInfoError(){
        if(sInstance != null && listener != null)
            listener.onUnsuccesfulAtrapoLoaded();
    }
    /**
     * If getAtrappo_enable() is false, nothing is cached and the listener is told of a failure.
     */
    protected void responseAllInfoOk(AtrappoInfoDTO result){
        if(sInstance != null){
            AdsSettings settings = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getAdsSettings();
            if (settings.getAtrappo_enable()){
                sInstance.homeChannels = new HashMap<Integer, AppSliderDTO>();
                List<AppSliderDTO> homChan = result.getHeader();
                Collections.sort(homChan, new ChannelComparator());
                // After the in-place sort only the smallest-order entry is kept. It is stored
                // under getAtrappo_position() when that is above zero, otherwise under its own
                // order: position 4 gives key 4, and position 0 with order 2 gives key 2.
                if (homChan.size() > 0){
                    AppSliderDTO appSliderDTO = homChan.get(0);
                    if (settings.getAtrappo_position() > 0){
                        sInstance.homeChannels.put(settings.getAtrappo_position(), appSliderDTO);
                    }else{
                        sInstance.homeChannels.put(appSliderDTO.getOrder(), appSliderDTO);
                    }
                }

                sInstance.firstApp = result.getAppDay();
                sInstance.channels = result.getSliders();
                Collections.sort(sInstance.channels, new ChannelComparator());
                sInstance.lastBuildData = new Date();
                informToListeners();
            }else {
                if (listener != null)
                    listener.onUnsuccesfulAtrapoLoaded();
            }
        }
    }

    private void informToListeners(){
        if(listener != null){
            listener.onSuccesfulAtrapoLoaded();
        }
    }

    public Date getLastBuildDate(){
        return sInstance.lastBuildData;
    }

    public Date getLastCalldData() {
        return lastCalldData;
    }

    /**
     * Clearing this lets the next getAtrapoInfo send a request even inside the five-minute window.
     */
    public void resetLastCalldData() {
        this.lastCalldData = null;
    }

    class ChannelComparator implements Comparator<AppSliderDTO>{
        @Override
        public int compare(AppSliderDTO c0, AppSliderDTO c1) {
            // Sorts ascending by order: orders 1 and 3 give -2, so 1 comes first.
            return c0.getOrder().intValue() - c1.getOrder().intValue();
        }
    }
}
