package com.l99.ui.index;

import com.l99.DataCache;
import com.l99.music.CSMusicPlayService;
import com.l99.nyx.data.dto.guide.CSFMProgramData.ProgramData;

/**
 * Home page of the tab host (tab 0): the hub with the FM player strip and the section shortcuts
 * of MainFragment. The radio page (CSFMProgramFrag) shares its music service and hands it program
 * data when the home page has none yet.
 */
public class HomepageMainFragment extends MainFragment {

    /**
     * Set by BottomScrollView once the home page has been scrolled past its end.
     */
    public static boolean isOverScrolled = false;

    /**
     * True once a program list has been applied to the player.
     */
    public boolean hasProgramData = false;

    @Override
    protected void applyProgram(ProgramData program) {
        super.applyProgram(program);
        hasProgramData = true;
    }

    /**
     * Program data fetched by the radio page: kept in memory and applied to the player.
     */
    public void setProgramData(ProgramData data) {
        if (data == null) {
            return;
        }
        DataCache.getInstance().setProgramData(data);
        applyProgram(data);
    }

    /**
     * The radio page's play button: makes sure the player holds a playlist before it toggles play.
     */
    public void onPlayClicked() {
        resumePlayback();
    }

    /**
     * Continues the music paused for another sound (the shake page).
     */
    public void resumeMusic() {
        CSMusicPlayService service = getMusicService();
        if (service != null) {
            service.resumeTemporary();
        }
    }
}
