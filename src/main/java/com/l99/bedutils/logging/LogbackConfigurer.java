/*
 * Replaces Logback's live configuration with XML stored in preferences under AppConstants.logback.
 * When nothing is stored, logging is left as it was.
 */
package com.l99.bedutils.logging;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;

import com.l99.cache.ConfigCodec;
import com.l99.cache.Logger2;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.navigation.AppConstants;

import java.io.ByteArrayInputStream;

import org.slf4j.LoggerFactory;

public class LogbackConfigurer {
    public static void configureLogback(){
        String tempxml = "";
        String configXml = PrefsHelper.getString(AppConstants.logback, tempxml);
        if(!configXml.equals("")){
            try {
                // If decoding throws, configXml keeps the raw stored text, which is then parsed as
                // XML as it stands.
                byte arrayTempXml [] = ConfigCodec.decode(configXml);
                tempxml = new String(arrayTempXml);
                configXml = tempxml;
            } catch (Exception e) {
                Logger2.error("TAG", "LOGBACK==_XML ERROR");
            }

            LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
            // reset drops the existing appenders and loggers, so the stored XML replaces the old
            // setup rather than adding to it.
            lc.reset();
            JoranConfigurator jc = new JoranConfigurator();
            jc.setContext(lc);
            ByteArrayInputStream bais = new ByteArrayInputStream(configXml.getBytes());
            try {
                jc.doConfigure(bais);
            } catch (JoranException e) {
                e.printStackTrace();
            }
        }
    }
}
