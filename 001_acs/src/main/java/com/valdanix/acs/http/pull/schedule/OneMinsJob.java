/*
 * Runs one pass of a timed pull of gate and pump station readings. For each bean name listed in
 * the pulldata.1mins-time property, it fetches a batch of tag readings from that IPullDataService,
 * folds them into fixed station and pump objects for twelve hard-coded stations, and sends the
 * result as one JSON message through IMessageService. Each reading is a JSON string that becomes a
 * GatePumpStationDataDTO. Its tag name decides whether it is a pump reading or a station reading,
 * and its station code and first tag character pick the target object. The station and pump
 * objects are built again for every protocol, so no value carries over between protocols or
 * between calls of doJob.
 */
package com.valdanix.acs.http.pull.schedule;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.acs.http.pull.service.api.IPullDataService;
import com.valdanix.acs.service.api.IMessageService;
import com.valdanix.dts.common.dto.GatePumpRealDataDTO;
import com.valdanix.dts.common.dto.GatePumpStationDataDTO;
import com.valdanix.dts.common.dto.MessageDataDTO;
import com.valdanix.dts.common.dto.PumpDataDTO;
import com.valdanix.dts.common.dto.StationDataDTO;
import com.valdanix.dts.common.enums.BzqStationTagEnum;
import com.valdanix.dts.common.enums.MessageTypeEnum;
import com.valdanix.dts.common.enums.YglStationTagEnum;

import java.time.LocalDateTime;
import java.util.List;

import org.assertj.core.util.Lists;
import org.assertj.core.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;

/**
 * 闸泵站数据定时接入任务
 */
@Deprecated
public class OneMinsJob {
    /**
     * Looks up each configured protocol by bean name at run time. A protocol is selected by
     * configuration alone, provided a bean implementing IPullDataService is registered under that
     * name.
     */
    @Autowired
    private ApplicationContext applicationContext;
    /**
     * Holds comma-separated bean names; for example, "a,b" gives two pulls and two messages per
     * call. When the property is unset the default is the empty string, and doJob then returns at
     * once.
     */
    @Value("${pulldata.1mins-time:}")
    private String protocols;

    /**
     * Receives the single assembled message for each protocol; doJob calls it once at the end of
     * each protocol iteration that was not skipped at lookup or pull.
     */
    @Autowired
    private IMessageService messageService;

    /**
     * Static, so all instances share it. It records lookup failures, pull failures, the size of
     * each batch and each send.
     */
    private static Logger logger = LoggerFactory.getLogger(OneMinsJob.class);

    /***
     * 闸泵站接入任务
     */
    public void doJob(){
        // Guards null and empty configuration. Without it, split would throw on null, and "" would
        // split into one empty bean name whose lookup fails and is only logged.
        if (Strings.isNullOrEmpty(protocols)) {
            return;
        }
        // One timestamp serves the whole call, truncated to the minute: a call at 10:23:47.512
        // gives 10:23:00. Every pump and station object that receives a reading, in any protocol
        // of this call, is stamped with this same value, so readings handled seconds apart still
        // line up on one minute.
        LocalDateTime localTime = LocalDateTime.now().withSecond(0).withNano(0);
        // The names are not trimmed: "a, b" yields " b" with a leading space, and that lookup
        // fails and is logged. Split drops trailing empty pieces, so "a,b," gives two names, but
        // "a,,b" gives an empty middle name that also fails lookup.
        String[] protocolArr = protocols.split(",");
        // Each protocol runs through its own lookup, pull, parse and send. A failure at lookup or
        // pull moves on to the next name without sending anything for that name.
        for (String protocol : protocolArr) {
            IPullDataService pullDataService  = null;
            try {
                // Looks up by both name and type. A missing bean, or a bean of another type,
                // raises a BeansException subclass, which the catch below handles.
                pullDataService = applicationContext.getBean(protocol, IPullDataService.class);
            } catch (BeansException e) {
                // Only the protocol name is logged here, not the exception object.
                logger.error("获取协议："+protocol+"失败");
                continue;
            }
            // A null result is treated like an empty list. The parsing loop is then skipped, but a
            // message is still sent with all twelve stations, carrying only station codes, station
            // codes on pumps and pump ids. A pull that throws is logged and sends nothing for this
            // protocol; the remaining protocols still run.
            List<MessageDataDTO> messageDataDTOList = null;
            try {
                // Each element is expected to carry one tag reading as a JSON string in jsonData,
                // because the parsing loop below reads every element that way.
                messageDataDTOList = pullDataService.pullData();
            } catch (Exception e) {
                // Catches any Exception, runtime ones included, so one failing service leaves the
                // other configured protocols running.
                logger.error("协议：" + protocol + "获取数据失败", e);
                continue;
            }
            // Logs the raw reading count before any filtering. Readings later dropped for an
            // unknown station or pump are still counted in this number.
            logger.info("闸泵站接入数据长度: "+(messageDataDTOList == null ? 0 : messageDataDTOList.size()));

            // Output list. For every protocol that reaches the send, it ends with twelve entries
            // in a fixed order, one per station, whatever was pulled.
            List<GatePumpRealDataDTO> gatePumpRealDataDTOS = Lists.newArrayList();

            // Each wrapper pairs one station's StationDataDTO with that station's pump list. The
            // wrappers stay empty until the assembly after the parsing loop.
            GatePumpRealDataDTO bzqGatePumpRealDataDTO = new GatePumpRealDataDTO();
            GatePumpRealDataDTO yglGatePumpRealDataDTO = new GatePumpRealDataDTO();
            GatePumpRealDataDTO xhhGatePumpRealDataDTO = new GatePumpRealDataDTO();
            GatePumpRealDataDTO xslGatePumpRealDataDTO = new GatePumpRealDataDTO();
            GatePumpRealDataDTO ylhGatePumpRealDataDTO = new GatePumpRealDataDTO();
            GatePumpRealDataDTO bblGatePumpRealDataDTO = new GatePumpRealDataDTO();

            GatePumpRealDataDTO bsdGatePumpRealDataDTO = new GatePumpRealDataDTO();
            GatePumpRealDataDTO bzbGatePumpRealDataDTO = new GatePumpRealDataDTO();
            GatePumpRealDataDTO dchGatePumpRealDataDTO = new GatePumpRealDataDTO();
            GatePumpRealDataDTO hxlGatePumpRealDataDTO = new GatePumpRealDataDTO();
            GatePumpRealDataDTO ljlGatePumpRealDataDTO = new GatePumpRealDataDTO();
            GatePumpRealDataDTO yjwkGatePumpRealDataDTO = new GatePumpRealDataDTO();

            StationDataDTO bzqStationDataDTO = new StationDataDTO();
            // The codes set here are the same strings matched against pumpStationCode in the
            // station branch below. If one is changed without the other, that station is sent
            // without any readings.
            bzqStationDataDTO.setCode("BZQ");
            StationDataDTO yglStationDataDTO = new StationDataDTO();
            yglStationDataDTO.setCode("YGL");
            StationDataDTO xhhStationDataDTO = new StationDataDTO();
            xhhStationDataDTO.setCode("XHH");
            StationDataDTO xslStationDataDTO = new StationDataDTO();
            xslStationDataDTO.setCode("XSL");
            StationDataDTO ylhStationDataDTO = new StationDataDTO();
            ylhStationDataDTO.setCode("YLH");
            StationDataDTO bblStationDataDTO = new StationDataDTO();
            bblStationDataDTO.setCode("BBL");

            StationDataDTO bsdStationDataDTO = new StationDataDTO();
            bsdStationDataDTO.setCode("BSD");
            StationDataDTO bzbStationDataDTO = new StationDataDTO();
            bzbStationDataDTO.setCode("BZB");
            StationDataDTO dchStationDataDTO = new StationDataDTO();
            dchStationDataDTO.setCode("DCH");
            StationDataDTO hxlStationDataDTO = new StationDataDTO();
            hxlStationDataDTO.setCode("HXL");
            StationDataDTO ljlStationDataDTO = new StationDataDTO();
            ljlStationDataDTO.setCode("LJL");
            StationDataDTO yjwkStationDataDTO = new StationDataDTO();
            yjwkStationDataDTO.setCode("YJWK");

            // Per-station pump lists, filled after parsing in pump-number order. That order
            // becomes the order of the pumps inside each station's JSON array.
            List<PumpDataDTO> bzqPumpDataDTOList = Lists.newArrayList();
            List<PumpDataDTO> yglPumpDataDTOList = Lists.newArrayList();
            List<PumpDataDTO> xhhPumpDataDTOList = Lists.newArrayList();
            List<PumpDataDTO> xslPumpDataDTOList = Lists.newArrayList();
            List<PumpDataDTO> ylhPumpDataDTOList = Lists.newArrayList();
            List<PumpDataDTO> bblPumpDataDTOList = Lists.newArrayList();

            List<PumpDataDTO> bsdPumpDataDTOList = Lists.newArrayList();
            List<PumpDataDTO> bzbPumpDataDTOList = Lists.newArrayList();
            List<PumpDataDTO> dchPumpDataDTOList = Lists.newArrayList();
            List<PumpDataDTO> hxlPumpDataDTOList = Lists.newArrayList();
            List<PumpDataDTO> ljlPumpDataDTOList = Lists.newArrayList();
            List<PumpDataDTO> yjwkPumpDataDTOList = Lists.newArrayList();

            // BZQ----------------------------------------------------------------------------------------------
            PumpDataDTO bzqOnePumpDataDTO = new PumpDataDTO();
            // Every pump object is created up front with its station code and pump id set, and
            // that is all it carries if no reading matches it. Pump counts are fixed here per
            // station: BZQ 3, YGL 2, XHH 5, XSL 2, YLH 4, BBL 2, BSD 3, BZB 3, DCH 2, HXL 2, LJL
            // 2, YJWK 3, which makes 33 in all.
            bzqOnePumpDataDTO.setStationCode("BZQ");
            // Pump ids are the strings "1", "2" and so on, and they equal the single character
            // that the matching below compares, such as "3".equals(numPump) for pump 3.
            bzqOnePumpDataDTO.setPumpId("1");
            PumpDataDTO bzqTwoPumpDataDTO = new PumpDataDTO();
            bzqTwoPumpDataDTO.setStationCode("BZQ");
            bzqTwoPumpDataDTO.setPumpId("2");
            PumpDataDTO bzqThreePumpDataDTO = new PumpDataDTO();
            bzqThreePumpDataDTO.setStationCode("BZQ");
            bzqThreePumpDataDTO.setPumpId("3");

            // YGL----------------------------------------------------------------------------------------------
            PumpDataDTO yglOnePumpDataDTO = new PumpDataDTO();
            yglOnePumpDataDTO.setStationCode("YGL");
            yglOnePumpDataDTO.setPumpId("1");
            PumpDataDTO yglTwoPumpDataDTO = new PumpDataDTO();
            yglTwoPumpDataDTO.setStationCode("YGL");
            yglTwoPumpDataDTO.setPumpId("2");

            // XHH----------------------------------------------------------------------------------------------
            PumpDataDTO xhhOnePumpDataDTO = new PumpDataDTO();
            // XHH has the most pumps, five. The matching reads only one character of the tag, so a
            // pump number can never have more than one digit.
            xhhOnePumpDataDTO.setStationCode("XHH");
            xhhOnePumpDataDTO.setPumpId("1");
            PumpDataDTO xhhTwoPumpDataDTO = new PumpDataDTO();
            xhhTwoPumpDataDTO.setStationCode("XHH");
            xhhTwoPumpDataDTO.setPumpId("2");
            PumpDataDTO xhhThreePumpDataDTO = new PumpDataDTO();
            xhhThreePumpDataDTO.setStationCode("XHH");
            xhhThreePumpDataDTO.setPumpId("3");
            PumpDataDTO xhhFourPumpDataDTO = new PumpDataDTO();
            xhhFourPumpDataDTO.setStationCode("XHH");
            xhhFourPumpDataDTO.setPumpId("4");
            PumpDataDTO xhhFivePumpDataDTO = new PumpDataDTO();
            xhhFivePumpDataDTO.setStationCode("XHH");
            xhhFivePumpDataDTO.setPumpId("5");
            // XSL----------------------------------------------------------------------------------------------
            PumpDataDTO xslOnePumpDataDTO = new PumpDataDTO();
            xslOnePumpDataDTO.setStationCode("XSL");
            xslOnePumpDataDTO.setPumpId("1");
            PumpDataDTO xslTwoPumpDataDTO = new PumpDataDTO();
            xslTwoPumpDataDTO.setStationCode("XSL");
            xslTwoPumpDataDTO.setPumpId("2");
            // YLH----------------------------------------------------------------------------------------------
            PumpDataDTO ylhOnePumpDataDTO = new PumpDataDTO();
            ylhOnePumpDataDTO.setStationCode("YLH");
            ylhOnePumpDataDTO.setPumpId("1");
            PumpDataDTO ylhTwoPumpDataDTO = new PumpDataDTO();
            ylhTwoPumpDataDTO.setStationCode("YLH");
            ylhTwoPumpDataDTO.setPumpId("2");
            PumpDataDTO ylhThreePumpDataDTO = new PumpDataDTO();
            ylhThreePumpDataDTO.setStationCode("YLH");
            ylhThreePumpDataDTO.setPumpId("3");
            PumpDataDTO ylhFourPumpDataDTO = new PumpDataDTO();
            ylhFourPumpDataDTO.setStationCode("YLH");
            ylhFourPumpDataDTO.setPumpId("4");
            // BBL----------------------------------------------------------------------------------------------
            PumpDataDTO bblOnePumpDataDTO = new PumpDataDTO();
            bblOnePumpDataDTO.setStationCode("BBL");
            bblOnePumpDataDTO.setPumpId("1");
            PumpDataDTO bblTwoPumpDataDTO = new PumpDataDTO();
            bblTwoPumpDataDTO.setStationCode("BBL");
            bblTwoPumpDataDTO.setPumpId("2");

            // BSD
            PumpDataDTO bsdOnePumpDataDTO = new PumpDataDTO();
            // The second group of six stations follows the same pattern as the first. Adding a
            // station needs a station object, its pump objects, matches in both branches below and
            // an assembly block at the end.
            bsdOnePumpDataDTO.setStationCode("BSD");
            bsdOnePumpDataDTO.setPumpId("1");
            PumpDataDTO bsdTwoPumpDataDTO = new PumpDataDTO();
            bsdTwoPumpDataDTO.setStationCode("BSD");
            bsdTwoPumpDataDTO.setPumpId("2");
            PumpDataDTO bsdThreePumpDataDTO = new PumpDataDTO();
            bsdThreePumpDataDTO.setStationCode("BSD");
            bsdThreePumpDataDTO.setPumpId("3");
            // BZB
            PumpDataDTO bzbOnePumpDataDTO = new PumpDataDTO();
            bzbOnePumpDataDTO.setStationCode("BZB");
            bzbOnePumpDataDTO.setPumpId("1");
            PumpDataDTO bzbTwoPumpDataDTO = new PumpDataDTO();
            bzbTwoPumpDataDTO.setStationCode("BZB");
            bzbTwoPumpDataDTO.setPumpId("2");
            PumpDataDTO bzbThreePumpDataDTO = new PumpDataDTO();
            bzbThreePumpDataDTO.setStationCode("BZB");
            bzbThreePumpDataDTO.setPumpId("3");
            // DCH
            PumpDataDTO dchOnePumpDataDTO = new PumpDataDTO();
            dchOnePumpDataDTO.setStationCode("DCH");
            dchOnePumpDataDTO.setPumpId("1");
            PumpDataDTO dchTwoPumpDataDTO = new PumpDataDTO();
            dchTwoPumpDataDTO.setStationCode("DCH");
            dchTwoPumpDataDTO.setPumpId("2");
            // HXL
            PumpDataDTO hxlOnePumpDataDTO = new PumpDataDTO();
            hxlOnePumpDataDTO.setStationCode("HXL");
            hxlOnePumpDataDTO.setPumpId("1");
            PumpDataDTO hxlTwoPumpDataDTO = new PumpDataDTO();
            hxlTwoPumpDataDTO.setStationCode("HXL");
            hxlTwoPumpDataDTO.setPumpId("2");
            // LJL
            PumpDataDTO ljlOnePumpDataDTO = new PumpDataDTO();
            ljlOnePumpDataDTO.setStationCode("LJL");
            ljlOnePumpDataDTO.setPumpId("1");
            PumpDataDTO ljlTwoPumpDataDTO = new PumpDataDTO();
            ljlTwoPumpDataDTO.setStationCode("LJL");
            ljlTwoPumpDataDTO.setPumpId("2");
            // YJWK
            PumpDataDTO yjwkOnePumpDataDTO = new PumpDataDTO();
            yjwkOnePumpDataDTO.setStationCode("YJWK");
            yjwkOnePumpDataDTO.setPumpId("1");
            PumpDataDTO yjwkTwoPumpDataDTO = new PumpDataDTO();
            yjwkTwoPumpDataDTO.setStationCode("YJWK");
            yjwkTwoPumpDataDTO.setPumpId("2");
            PumpDataDTO yjwkThreePumpDataDTO = new PumpDataDTO();
            yjwkThreePumpDataDTO.setStationCode("YJWK");
            yjwkThreePumpDataDTO.setPumpId("3");


            // bs and pd point at the station or pump object that the current reading is written
            // to. They are declared once per protocol and cleared for each reading, so a reading
            // that matches no station or pump is skipped rather than written to the last one.
            StationDataDTO bs=null;
            PumpDataDTO pd = null;

            // The loop walks the readings in list order. A later reading for the same tag and the
            // same target object overwrites the earlier value, so the last one in the list wins.
            if(messageDataDTOList != null && !messageDataDTOList.isEmpty()){
                for (MessageDataDTO messageData : messageDataDTOList) {
                    // fastjson parses each reading's jsonData, and toJavaObject copies keys into
                    // GatePumpStationDataDTO by field name. Only tagName, tagValue and
                    // pumpStationCode are used afterwards.
                    JSONObject jsonData = JSONObject.parseObject(messageData.getJsonData());

                    GatePumpStationDataDTO data = jsonData.toJavaObject(GatePumpStationDataDTO.class);
                    bs = null;
                    pd = null;

                    // tagName must be present in every reading, because it is used without a null
                    // check in the classification below.
                    String tagName = data.getTagName();
                    // tagValue is passed unchanged, null included, to whichever setter matches. No
                    // conversion to a number or a boolean happens anywhere in this method.
                    String tagValue = data.getTagValue();
                    // pumpStationCode is compared case-sensitively against the twelve upper-case
                    // codes, so "bzq" would match no station or pump.
                    String pumpStationCode = data.getPumpStationCode();

                    // This one character also serves as the pump number below. A tag beginning "4"
                    // from XHH lands on pump 4, and a tag beginning "12" is read as pump 1.
                    // tagName must be non-empty here.
                    String numPump = tagName.substring(0, 1);//取出tagName的第一个字符，判断是否为数字
                    // Worked cases for the classification that follows: a tag starting "2" and
                    // then a letter other than "W" goes to the pump branch as pump 2, a tag
                    // starting "2W" goes to the station branch, and a tag starting with a letter
                    // always goes to the station branch. A digit-led tagName needs at least two
                    // characters for the substring(0, 2) calls.
                    boolean digit = Character.isDigit(numPump.charAt(0));//判断是否是数字
                    // 以数字开头（LC、1W、2W 除外）的点位为泵数据，其余为站点数据
                    if (digit && (!tagName.substring(0, 2).equals("LC")) && (!tagName.substring(0, 2).equals("1W")) && (!tagName.substring(0, 2).equals("2W"))) {
                        // Pump objects exist only for the station and number pairs listed here. A
                        // number beyond a station's pump count, such as "3" for YGL, matches none
                        // of these branches, and the reading is skipped. Each branch tests a
                        // distinct pair, so at most one of them assigns pd for a given message.
                        if ("BZQ".equals(pumpStationCode) && "1".equals(numPump)) {
                            // Example: pumpStationCode "BZQ" with a tag beginning "1" selects the
                            // first BZQ pump. The remaining tests in this chain still run, but
                            // none of them can match that pair.
                            pd = bzqOnePumpDataDTO;
                        }
                        if ("BZQ".equals(pumpStationCode) && "2".equals(numPump)) {
                            pd = bzqTwoPumpDataDTO;
                        }
                        if ("BZQ".equals(pumpStationCode) && "3".equals(numPump)) {
                            pd = bzqThreePumpDataDTO;
                        }
                        if ("YGL".equals(pumpStationCode) && "1".equals(numPump)) {
                            pd = yglOnePumpDataDTO;
                        }
                        if ("YGL".equals(pumpStationCode) && "2".equals(numPump)) {
                            pd = yglTwoPumpDataDTO;
                        }
                        if ("XHH".equals(pumpStationCode) && "1".equals(numPump)) {
                            pd = xhhOnePumpDataDTO;
                        }
                        if ("XHH".equals(pumpStationCode) && "2".equals(numPump)) {
                            pd = xhhTwoPumpDataDTO;
                        }
                        if ("XHH".equals(pumpStationCode) && "3".equals(numPump)) {
                            pd = xhhThreePumpDataDTO;
                        }
                        if ("XHH".equals(pumpStationCode) && "4".equals(numPump)) {
                            pd = xhhFourPumpDataDTO;
                        }
                        if ("XHH".equals(pumpStationCode) && "5".equals(numPump)) {
                            pd = xhhFivePumpDataDTO;
                        }
                        if ("XSL".equals(pumpStationCode) && "1".equals(numPump)) {
                            pd = xslOnePumpDataDTO;
                        }
                        if ("XSL".equals(pumpStationCode) && "2".equals(numPump)) {
                            pd = xslTwoPumpDataDTO;
                        }
                        if ("YLH".equals(pumpStationCode) && "1".equals(numPump)) {
                            pd = ylhOnePumpDataDTO;
                        }
                        if ("YLH".equals(pumpStationCode) && "2".equals(numPump)) {
                            pd = ylhTwoPumpDataDTO;
                        }
                        if ("YLH".equals(pumpStationCode) && "3".equals(numPump)) {
                            pd = ylhThreePumpDataDTO;
                        }
                        if ("YLH".equals(pumpStationCode) && "4".equals(numPump)) {
                            pd = ylhFourPumpDataDTO;
                        }
                        if ("BBL".equals(pumpStationCode) && "1".equals(numPump)) {
                            pd = bblOnePumpDataDTO;
                        }
                        if ("BBL".equals(pumpStationCode) && "2".equals(numPump)) {
                            pd = bblTwoPumpDataDTO;
                        }

                        if ("BSD".equals(pumpStationCode) && "1".equals(numPump)) {
                            pd = bsdOnePumpDataDTO;
                        }
                        if ("BSD".equals(pumpStationCode) && "2".equals(numPump)) {
                            pd = bsdTwoPumpDataDTO;
                        }
                        if ("BSD".equals(pumpStationCode) && "3".equals(numPump)) {
                            pd = bsdThreePumpDataDTO;
                        }

                        if ("BZB".equals(pumpStationCode) && "1".equals(numPump)) {
                            pd = bzbOnePumpDataDTO;
                        }
                        if ("BZB".equals(pumpStationCode) && "2".equals(numPump)) {
                            pd = bzbTwoPumpDataDTO;
                        }
                        if ("BZB".equals(pumpStationCode) && "3".equals(numPump)) {
                            pd = bzbThreePumpDataDTO;
                        }

                        if ("DCH".equals(pumpStationCode) && "1".equals(numPump)) {
                            pd = dchOnePumpDataDTO;
                        }
                        if ("DCH".equals(pumpStationCode) && "2".equals(numPump)) {
                            pd = dchTwoPumpDataDTO;
                        }

                        if ("HXL".equals(pumpStationCode) && "1".equals(numPump)) {
                            pd = hxlOnePumpDataDTO;
                        }
                        if ("HXL".equals(pumpStationCode) && "2".equals(numPump)) {
                            pd = hxlTwoPumpDataDTO;
                        }

                        if ("LJL".equals(pumpStationCode) && "1".equals(numPump)) {
                            pd = ljlOnePumpDataDTO;
                        }
                        if ("LJL".equals(pumpStationCode) && "2".equals(numPump)) {
                            pd = ljlTwoPumpDataDTO;
                        }

                        if ("YJWK".equals(pumpStationCode) && "1".equals(numPump)) {
                            pd = yjwkOnePumpDataDTO;
                        }
                        if ("YJWK".equals(pumpStationCode) && "2".equals(numPump)) {
                            pd = yjwkTwoPumpDataDTO;
                        }
                        if ("YJWK".equals(pumpStationCode) && "3".equals(numPump)) {
                            pd = yjwkThreePumpDataDTO;
                        }
                        // A reading whose station and number pair is unknown is dropped without a
                        // log entry, and no pump's time is touched.
                        if (pd == null) {
                            continue;
                        }

                        // 电压
                        if (BzqStationTagEnum.ONE_UA.getCode().equals(tagName) || BzqStationTagEnum.TWO_UA.getCode().equals(tagName) || BzqStationTagEnum.THREE_UA.getCode().equals(tagName) || BzqStationTagEnum.FOUR_UA.getCode().equals(tagName) || BzqStationTagEnum.FIVE_UA.getCode().equals(tagName)) {
                            // A field is chosen by the exact tag code alone. The ONE_ to FIVE_
                            // codes of one kind all reach the same setter on pd, so the pump
                            // written depends only on the station code and the tag's first
                            // character, not on which constant matched. Each test is a separate
                            // if, so a tag that matches none of them adds no data but still stamps
                            // the time below.
                            pd.setUabVoltage(tagValue);
                        }
                        if (BzqStationTagEnum.ONE_UB.getCode().equals(tagName) || BzqStationTagEnum.TWO_UB.getCode().equals(tagName) || BzqStationTagEnum.THREE_UB.getCode().equals(tagName) || BzqStationTagEnum.FOUR_UB.getCode().equals(tagName) || BzqStationTagEnum.FIVE_UB.getCode().equals(tagName)) {
                            pd.setUbcVoltage(tagValue);
                        }
                        if (BzqStationTagEnum.ONE_UC.getCode().equals(tagName) || BzqStationTagEnum.TWO_UC.getCode().equals(tagName) || BzqStationTagEnum.THREE_UC.getCode().equals(tagName) || BzqStationTagEnum.FOUR_UC.getCode().equals(tagName) || BzqStationTagEnum.FIVE_UC.getCode().equals(tagName)) {
                            pd.setUcaVoltage(tagValue);
                        }
                        //I 相电流
                        if (BzqStationTagEnum.ONE_IA.getCode().equals(tagName) || BzqStationTagEnum.TWO_IA.getCode().equals(tagName) || BzqStationTagEnum.THREE_IA.getCode().equals(tagName)|| BzqStationTagEnum.FOUR_IA.getCode().equals(tagName)|| BzqStationTagEnum.FIVE_IA.getCode().equals(tagName)) {
                            // Phase currents follow the same five-code pattern as the voltages,
                            // one setter per phase.
                            pd.setAPhaseCurrent(tagValue);
                        }
                        if (BzqStationTagEnum.ONE_IB.getCode().equals(tagName) || BzqStationTagEnum.TWO_IB.getCode().equals(tagName) || BzqStationTagEnum.THREE_IB.getCode().equals(tagName)|| BzqStationTagEnum.FOUR_IB.getCode().equals(tagName)|| BzqStationTagEnum.FIVE_IB.getCode().equals(tagName)) {
                            pd.setBPhaseCurrent(tagValue);
                        }
                        if (BzqStationTagEnum.ONE_IC.getCode().equals(tagName) || BzqStationTagEnum.TWO_IC.getCode().equals(tagName) || BzqStationTagEnum.THREE_IC.getCode().equals(tagName)|| BzqStationTagEnum.FOUR_IC.getCode().equals(tagName)|| BzqStationTagEnum.FIVE_IC.getCode().equals(tagName)) {
                            pd.setCPhaseCurrent(tagValue);
                        }
                        //频率Hz
                        if (BzqStationTagEnum.ONE_HZ.getCode().equals(tagName) || BzqStationTagEnum.TWO_HZ.getCode().equals(tagName) || BzqStationTagEnum.THREE_HZ.getCode().equals(tagName)|| BzqStationTagEnum.FOUR_HZ.getCode().equals(tagName)|| BzqStationTagEnum.FIVE_HZ.getCode().equals(tagName)) {
                            // Frequency, active power and reactive power each check five codes,
                            // from ONE_ to FIVE_, and write through pd as above.
                            pd.setFrequency(tagValue);
                        }
                        // 有功功率P
                        if (BzqStationTagEnum.ONE_P.getCode().equals(tagName) || BzqStationTagEnum.TWO_P.getCode().equals(tagName) || BzqStationTagEnum.THREE_P.getCode().equals(tagName)|| BzqStationTagEnum.FOUR_P.getCode().equals(tagName)|| BzqStationTagEnum.FIVE_P.getCode().equals(tagName)) {
                            pd.setActivePower(tagValue);
                        }
                        // 无功功率Q
                        if (BzqStationTagEnum.ONE_Q.getCode().equals(tagName) || BzqStationTagEnum.TWO_Q.getCode().equals(tagName) || BzqStationTagEnum.THREE_Q.getCode().equals(tagName)|| BzqStationTagEnum.FOUR_Q.getCode().equals(tagName)|| BzqStationTagEnum.FIVE_Q.getCode().equals(tagName)) {
                            pd.setReactivePower(tagValue);
                        }
                        // 运行状态YX
                        if (BzqStationTagEnum.ONE_YX.getCode().equals(tagName) || BzqStationTagEnum.TWO_YX.getCode().equals(tagName) || BzqStationTagEnum.THREE_YX.getCode().equals(tagName)|| BzqStationTagEnum.FOUR_YX.getCode().equals(tagName)|| BzqStationTagEnum.FIVE_YX.getCode().equals(tagName)) {
                            // The run state is stored as the raw tag string; any reading of it as
                            // on or off is left to whoever consumes the message.
                            pd.setRun(tagValue);
                        }

                        // 启动信号
                        if (BzqStationTagEnum.ONE_QDXH.getCode().equals(tagName) || BzqStationTagEnum.TWO_QDXH.getCode().equals(tagName) || BzqStationTagEnum.THREE_QDXH.getCode().equals(tagName)) {
                            // The start signal is matched for the ONE_, TWO_ and THREE_ codes
                            // only, so another start-signal tag stores nothing here.
                            pd.setStartSign(tagValue);
                        }
                        // 故障信号
                        if (BzqStationTagEnum.ONE_GZ.getCode().equals(tagName) || BzqStationTagEnum.TWO_GZ.getCode().equals(tagName) || BzqStationTagEnum.THREE_GZ.getCode().equals(tagName)|| BzqStationTagEnum.FOUR_GZ.getCode().equals(tagName)|| BzqStationTagEnum.FIVE_GZ.getCode().equals(tagName)) {
                            // Fault signals check five codes again. The pump written is still the
                            // one chosen by the station code and the first character.
                            pd.setFaultSign(tagValue);
                        }

                        // BZQ 1、2号泵共用的远程信号
                        if (BzqStationTagEnum.ONE_TWO_YC.getCode().equals(tagName)) {
                            // Reached only after pd was resolved, yet it writes BZQ pumps 1 and 2
                            // directly rather than through pd, whatever pumpStationCode the
                            // reading carried. A reading that selected BZQ pump 1 therefore
                            // updates pump 2 as well.
                            bzqOnePumpDataDTO.setRemoteSign(tagValue);
                            bzqTwoPumpDataDTO.setRemoteSign(tagValue);
                        }
                        // 远程信号
                        if (YglStationTagEnum.ONE_YC.getCode().equals(tagName) || YglStationTagEnum.TWO_YC.getCode().equals(tagName)
                            || BzqStationTagEnum.THREE_YC.getCode().equals(tagName) || BzqStationTagEnum.FOUR_YC.getCode().equals(tagName)) {
                            // Remote signals mix codes from both enums: the YGL ONE_ and TWO_
                            // codes and the BZQ THREE_ and FOUR_ codes all write through pd.
                            pd.setRemoteSign(tagValue);
                        }
                        //电机故障
                        if (YglStationTagEnum.ONE_DJGZ.getCode().equals(tagName) || YglStationTagEnum.TWO_DJGZ.getCode().equals(tagName)) {
                            // Motor-fault codes come only from YglStationTagEnum, but like every
                            // field here they go to whichever station's pump pd selected.
                            pd.setMortorFault(tagValue);
                        }
                        //软启动故障
                        if (YglStationTagEnum.ONE_RQGZ.getCode().equals(tagName) || YglStationTagEnum.TWO_RQGZ.getCode().equals(tagName)) {
                            // Soft-start fault codes likewise cover only pump numbers one and two
                            // in YglStationTagEnum.
                            pd.setSoftFault(tagValue);
                        }

                        // Every reading that resolved to a pump stamps it, even when its tag
                        // matched no field above, so a pump can carry a time without new values.
                        // Pumps that received no reading are not stamped.
                        pd.setTime(localTime);
                    }else {
                        // Station-level tags select the station object by pumpStationCode alone; a
                        // code not among the twelve is skipped. All field mappings below then apply
                        // to whichever station sent the tag, whichever enum the code comes from.
                        if("BZQ".equals(pumpStationCode)){
                            // Only the station code picks the target here; the first character of
                            // the tag plays no part. The tests compare distinct codes, so at most
                            // one of them assigns bs.
                            bs = bzqStationDataDTO;
                        }
                        if("YGL".equals(pumpStationCode)){
                            bs = yglStationDataDTO;
                        }
                        if("XHH".equals(pumpStationCode)){
                            bs = xhhStationDataDTO;
                        }
                        if("XSL".equals(pumpStationCode)){
                            bs = xslStationDataDTO;
                        }
                        if("YLH".equals(pumpStationCode)){
                            bs = ylhStationDataDTO;
                        }
                        if("BBL".equals(pumpStationCode)){
                            bs = bblStationDataDTO;
                        }
                        if("BSD".equals(pumpStationCode)){
                            bs = bsdStationDataDTO;
                        }
                        if("BZB".equals(pumpStationCode)){
                            bs = bzbStationDataDTO;
                        }
                        if("DCH".equals(pumpStationCode)){
                            bs = dchStationDataDTO;
                        }
                        if("HXL".equals(pumpStationCode)){
                            bs = hxlStationDataDTO;
                        }
                        if("LJL".equals(pumpStationCode)){
                            bs = ljlStationDataDTO;
                        }
                        if("YJWK".equals(pumpStationCode)){
                            bs = yjwkStationDataDTO;
                        }
                        // An unknown station code is dropped silently, as in the pump branch.
                        if(bs == null){
                            continue;
                        }

                        //LCU 远程
                        if(BzqStationTagEnum.LCU_YC.getCode().equals(tagName)){
                            // A station tag is compared against every code below in turn. A tag
                            // matching none of them still reaches setTime, and a repeated tag
                            // overwrites the earlier value.
                            bs.setLucBureau(tagValue);
                        }
                        //一号污水泵
                        if(BzqStationTagEnum.ONE_WSYX.getCode().equals(tagName)){
                            // The sewage pump signals for one and two are stored as station fields
                            // and never appear in any pump list.
                            bs.setOneSewagePumpSign(tagValue);
                        }
                        //二号污水泵
                        if(BzqStationTagEnum.TWO_WSYX.getCode().equals(tagName)){
                            bs.setTwoSewagePumpSign(tagValue);
                        }
                        //闸门上升
                        if(BzqStationTagEnum.ZM_UP.getCode().equals(tagName)){
                            // Gate up, gate down, all-open and all-close are separate fields. Each
                            // reading sets only its own field, so several of them can hold values
                            // at once.
                            bs.setGateUpSign(tagValue);
                        }
                        //闸门下降
                        if(BzqStationTagEnum.ZM_DOWN.getCode().equals(tagName)){
                            bs.setGateDownSign(tagValue);
                        }
                        //闸门全开信号
                        if(BzqStationTagEnum.ZM_ALL_OPEN.getCode().equals(tagName)){
                            bs.setGateAllUpSign(tagValue);
                        }
                        //闸门全关信号
                        if(BzqStationTagEnum.ZM_ALL_CLOSE.getCode().equals(tagName)){
                            bs.setGateAllCloseSign(tagValue);
                        }
                        //内河水位
                        if(BzqStationTagEnum.NHSW.getCode().equals(tagName)){
                            // The inland and outland water levels are kept as the strings
                            // received, with no unit handling or numeric parsing.
                            bs.setInlandLevel(tagValue);
                        }
                        //外河水位
                        if(BzqStationTagEnum.WHSW.getCode().equals(tagName)){
                            bs.setOutlandLevel(tagValue);
                        }
                        // 闸门开度
                        if(BzqStationTagEnum.ZM_KD.getCode().equals(tagName)){
                            // The gate opening is stored the same way, as the raw tag value.
                            bs.setGateOpen(tagValue);
                        }
                        //污水泵启动信号
                        if(YglStationTagEnum.WSB_QD.getCode().equals(tagName)){
                            // These sewage-pump tags come from YglStationTagEnum, but any station
                            // that sends them stores them on its own object.
                            bs.setWsbStart(tagValue);
                        }
                        //污水泵远程信号
                        if(YglStationTagEnum.WSB_YC.getCode().equals(tagName)){
                            bs.setWsbRemote(tagValue);
                        }
                        //污水泵热继故障
                        if(YglStationTagEnum.WSB_RJGZ.getCode().equals(tagName)){
                            bs.setWsbHotFault(tagValue);
                        }
                        //污水泵电机故障
                        if(YglStationTagEnum.WSB_DJGZ.getCode().equals(tagName)){
                            bs.setWsbMotorFault(tagValue);
                        }
                        //CWJ 正转
                        if(YglStationTagEnum.CWJ_ZZ.getCode().equals(tagName)){
                            // The four CWJ fields each come from their own tag and are independent
                            // of one another.
                            bs.setCwjForword(tagValue);
                        }
                        //CWJ 反转
                        if(YglStationTagEnum.CWJ_FZ.getCode().equals(tagName)){
                            bs.setCwjReverse(tagValue);
                        }
                        //CWJ 电源
                        if(YglStationTagEnum.CWJ_DY.getCode().equals(tagName)){
                            bs.setCwjPower(tagValue);
                        }
                        //CWJ 故障
                        if(YglStationTagEnum.CWJ_GZ.getCode().equals(tagName)){
                            bs.setCwjFault(tagValue);
                        }
                        //QWJ1 运行
                        if(BzqStationTagEnum.QWJ1_YX.getCode().equals(tagName)){
                            // Each numbered QWJ group maps one constant to one setter of the same
                            // name. A new number needs an enum constant, a DTO field and a test
                            // here.
                            bs.setQWJ1_YX(tagValue);
                        }
                        //QWJ1 远程
                        if(BzqStationTagEnum.QWJ1_YC.getCode().equals(tagName)){
                            bs.setQWJ1_YC(tagValue);
                        }
                        //QWJ1 故障
                        if(BzqStationTagEnum.QWJ1_GZ.getCode().equals(tagName)){
                            bs.setQWJ1_GZ(tagValue);
                        }
                        //QWJ2 运行
                        if(BzqStationTagEnum.QWJ2_YX.getCode().equals(tagName)){
                            bs.setQWJ2_YX(tagValue);
                        }
                        //QWJ2 远程
                        if(BzqStationTagEnum.QWJ2_YC.getCode().equals(tagName)){
                            bs.setQWJ2_YC(tagValue);
                        }
                        //QWJ2 故障
                        if(BzqStationTagEnum.QWJ2_GZ.getCode().equals(tagName)){
                            bs.setQWJ2_GZ(tagValue);
                        }
                        //QWJ3 运行
                        if(BzqStationTagEnum.QWJ3_YX.getCode().equals(tagName)){
                            bs.setQWJ3_YX(tagValue);
                        }
                        //QWJ3 远程
                        if(BzqStationTagEnum.QWJ3_YC.getCode().equals(tagName)){
                            bs.setQWJ3_YC(tagValue);
                        }
                        //QWJ3 故障
                        if(BzqStationTagEnum.QWJ3_GZ.getCode().equals(tagName)){
                            bs.setQWJ3_GZ(tagValue);
                        }
                        //闸门远程
                        if(BzqStationTagEnum.ZM_YC.getCode().equals(tagName)){
                            // ZM_YC fills a gate remote field on its own, separate from the
                            // numbered GZM1 to GZM3 remote fields below.
                            bs.setGateRemote(tagValue);
                        }

                        //一号闸门远程
                        if(BzqStationTagEnum.GZM1_YC.getCode().equals(tagName)){
                            // GZM1 to GZM3 each have five fields (YC, UP, DOWN, ALLOPEN,
                            // ALLCLOSE), and each field is filled only by its exact constant.
                            bs.setGZM1_YC(tagValue);
                        }
                        //一号闸门上升
                        if(BzqStationTagEnum.GZM1_UP.getCode().equals(tagName)){
                            bs.setGZM1_UP(tagValue);
                        }
                        //一号下降信号
                        if(BzqStationTagEnum.GZM1_DOWN.getCode().equals(tagName)){
                            bs.setGZM1_DOWN(tagValue);
                        }
                        //一号全开信号
                        if(BzqStationTagEnum.GZM1_ALLOPEN.getCode().equals(tagName)){
                            bs.setGZM1_ALLOPEN(tagValue);
                        }
                        //一号全关信号
                        if(BzqStationTagEnum.GZM1_ALLCLOSE.getCode().equals(tagName)){
                            bs.setGZM1_ALLCLOSE(tagValue);
                        }
                        //二号闸门远程
                        if(BzqStationTagEnum.GZM2_YC.getCode().equals(tagName)){
                            bs.setGZM2_YC(tagValue);
                        }
                        //二号闸门上升
                        if(BzqStationTagEnum.GZM2_UP.getCode().equals(tagName)){
                            bs.setGZM2_UP(tagValue);
                        }
                        //二号下降信号
                        if(BzqStationTagEnum.GZM2_DOWN.getCode().equals(tagName)){
                            bs.setGZM2_DOWN(tagValue);
                        }
                        //二号全开信号
                        if(BzqStationTagEnum.GZM2_ALLOPEN.getCode().equals(tagName)){
                            bs.setGZM2_ALLOPEN(tagValue);
                        }
                        //二号全关信号
                        if(BzqStationTagEnum.GZM2_ALLCLOSE.getCode().equals(tagName)){
                            bs.setGZM2_ALLCLOSE(tagValue);
                        }
                        //三号闸门远程
                        if(BzqStationTagEnum.GZM3_YC.getCode().equals(tagName)){
                            bs.setGZM3_YC(tagValue);
                        }
                        //三号闸门上升
                        if(BzqStationTagEnum.GZM3_UP.getCode().equals(tagName)){
                            bs.setGZM3_UP(tagValue);
                        }
                        //三号下降信号
                        if(BzqStationTagEnum.GZM3_DOWN.getCode().equals(tagName)){
                            bs.setGZM3_DOWN(tagValue);
                        }
                        //三号全开信号
                        if(BzqStationTagEnum.GZM3_ALLOPEN.getCode().equals(tagName)){
                            bs.setGZM3_ALLOPEN(tagValue);
                        }
                        //三号全关信号
                        if(BzqStationTagEnum.GZM3_ALLCLOSE.getCode().equals(tagName)){
                            bs.setGZM3_ALLCLOSE(tagValue);
                        }
                        //CSD 故障/远程/运行
                        if(BzqStationTagEnum.CSD_GZ.getCode().equals(tagName)){
                            // The CSD fault, remote and run fields are independent; a station can
                            // report any subset of them.
                            bs.setCSD_GZ(tagValue);
                        }
                        if(BzqStationTagEnum.CSD_YC.getCode().equals(tagName)){
                            bs.setCSD_YC(tagValue);
                        }
                        if(BzqStationTagEnum.CSD_YX.getCode().equals(tagName)){
                            bs.setCSD_YX(tagValue);
                        }
                        //闸门故障
                        if(BzqStationTagEnum.ZM_FAULT.getCode().equals(tagName)){
                            bs.setZM_FAULT(tagValue);
                        }
                        //SZ1 控制/故障
                        if(BzqStationTagEnum.SZ1_KZ.getCode().equals(tagName)){
                            // SZ1 to SZ6 each carry a KZ and a GZ field, and every one of the
                            // twelve tests below runs for each station reading.
                            bs.setSZ1_KZ(tagValue);
                        }
                        if(BzqStationTagEnum.SZ1_GZ.getCode().equals(tagName)){
                            bs.setSZ1_GZ(tagValue);
                        }
                        //SZ2 控制/故障
                        if(BzqStationTagEnum.SZ2_KZ.getCode().equals(tagName)){
                            bs.setSZ2_KZ(tagValue);
                        }
                        if(BzqStationTagEnum.SZ2_GZ.getCode().equals(tagName)){
                            bs.setSZ2_GZ(tagValue);
                        }
                        //SZ3 控制/故障
                        if(BzqStationTagEnum.SZ3_KZ.getCode().equals(tagName)){
                            bs.setSZ3_KZ(tagValue);
                        }
                        if(BzqStationTagEnum.SZ3_GZ.getCode().equals(tagName)){
                            bs.setSZ3_GZ(tagValue);
                        }
                        //SZ4 控制/故障
                        if(BzqStationTagEnum.SZ4_KZ.getCode().equals(tagName)){
                            bs.setSZ4_KZ(tagValue);
                        }
                        if(BzqStationTagEnum.SZ4_GZ.getCode().equals(tagName)){
                            bs.setSZ4_GZ(tagValue);
                        }
                        //SZ5 控制/故障
                        if(BzqStationTagEnum.SZ5_KZ.getCode().equals(tagName)){
                            bs.setSZ5_KZ(tagValue);
                        }
                        if(BzqStationTagEnum.SZ5_GZ.getCode().equals(tagName)){
                            bs.setSZ5_GZ(tagValue);
                        }
                        //SZ6 控制/故障
                        if(BzqStationTagEnum.SZ6_KZ.getCode().equals(tagName)){
                            bs.setSZ6_KZ(tagValue);
                        }
                        if(BzqStationTagEnum.SZ6_GZ.getCode().equals(tagName)){
                            bs.setSZ6_GZ(tagValue);
                        }
                        //1号阀门 QK/QG
                        if(BzqStationTagEnum.FM1_QK.getCode().equals(tagName)){
                            // FM1 to FM6 each carry a QK and a QG field filled from separate tags,
                            // so one of the two can stay unset.
                            bs.setFM1_QK(tagValue);
                        }
                        if(BzqStationTagEnum.FM1_QG.getCode().equals(tagName)){
                            bs.setFM1_QG(tagValue);
                        }
                        //2号阀门 QK/QG
                        if(BzqStationTagEnum.FM2_QK.getCode().equals(tagName)){
                            bs.setFM2_QK(tagValue);
                        }
                        if(BzqStationTagEnum.FM2_QG.getCode().equals(tagName)){
                            bs.setFM2_QG(tagValue);
                        }
                        //3号阀门 QK/QG
                        if(BzqStationTagEnum.FM3_QK.getCode().equals(tagName)){
                            bs.setFM3_QK(tagValue);
                        }
                        if(BzqStationTagEnum.FM3_QG.getCode().equals(tagName)){
                            bs.setFM3_QG(tagValue);
                        }
                        //4号阀门 QK/QG
                        if(BzqStationTagEnum.FM4_QK.getCode().equals(tagName)){
                            bs.setFM4_QK(tagValue);
                        }
                        if(BzqStationTagEnum.FM4_QG.getCode().equals(tagName)){
                            bs.setFM4_QG(tagValue);
                        }
                        //5号阀门 QK/QG
                        if(BzqStationTagEnum.FM5_QK.getCode().equals(tagName)){
                            bs.setFM5_QK(tagValue);
                        }
                        if(BzqStationTagEnum.FM5_QG.getCode().equals(tagName)){
                            bs.setFM5_QG(tagValue);
                        }
                        //6号阀门 QK/QG
                        if(BzqStationTagEnum.FM6_QK.getCode().equals(tagName)){
                            bs.setFM6_QK(tagValue);
                        }
                        if(BzqStationTagEnum.FM6_QG.getCode().equals(tagName)){
                            bs.setFM6_QG(tagValue);
                        }

                        // Every reading that resolved to a station stamps it, whether or not a
                        // field matched. A station with no reading in this batch goes out without
                        // this stamp.
                        bs.setTime(localTime);
                    }

                }

            }
            // Assembly runs whether or not anything was parsed, so every message holds all twelve
            // stations and all 33 pumps. The order of these add calls is the pump order in the
            // JSON.
            bzqPumpDataDTOList.add(bzqOnePumpDataDTO);
            bzqPumpDataDTOList.add(bzqTwoPumpDataDTO);
            bzqPumpDataDTOList.add(bzqThreePumpDataDTO);
            bzqGatePumpRealDataDTO.setStationDataDTO(bzqStationDataDTO);
            bzqGatePumpRealDataDTO.setPumpDataDTOList(bzqPumpDataDTOList);
            // The order of the wrapper add calls fixes the station order of the array: BZQ, YGL,
            // XHH, XSL, YLH, BBL, BSD, BZB, DCH, HXL, LJL, YJWK.
            gatePumpRealDataDTOS.add(bzqGatePumpRealDataDTO);

            yglPumpDataDTOList.add(yglOnePumpDataDTO);
            yglPumpDataDTOList.add(yglTwoPumpDataDTO);
            yglGatePumpRealDataDTO.setStationDataDTO(yglStationDataDTO);
            yglGatePumpRealDataDTO.setPumpDataDTOList(yglPumpDataDTOList);
            gatePumpRealDataDTOS.add(yglGatePumpRealDataDTO);

            // XHH contributes five pump entries, the longest list in the message.
            xhhPumpDataDTOList.add(xhhOnePumpDataDTO);
            xhhPumpDataDTOList.add(xhhTwoPumpDataDTO);
            xhhPumpDataDTOList.add(xhhThreePumpDataDTO);
            xhhPumpDataDTOList.add(xhhFourPumpDataDTO);
            xhhPumpDataDTOList.add(xhhFivePumpDataDTO);
            xhhGatePumpRealDataDTO.setStationDataDTO(xhhStationDataDTO);
            xhhGatePumpRealDataDTO.setPumpDataDTOList(xhhPumpDataDTOList);
             gatePumpRealDataDTOS.add(xhhGatePumpRealDataDTO);

            xslPumpDataDTOList.add(xslOnePumpDataDTO);
            xslPumpDataDTOList.add(xslTwoPumpDataDTO);
            xslGatePumpRealDataDTO.setStationDataDTO(xslStationDataDTO);
            xslGatePumpRealDataDTO.setPumpDataDTOList(xslPumpDataDTOList);
            gatePumpRealDataDTOS.add(xslGatePumpRealDataDTO);

            ylhPumpDataDTOList.add(ylhOnePumpDataDTO);
            ylhPumpDataDTOList.add(ylhTwoPumpDataDTO);
            ylhPumpDataDTOList.add(ylhThreePumpDataDTO);
            ylhPumpDataDTOList.add(ylhFourPumpDataDTO);
            ylhGatePumpRealDataDTO.setStationDataDTO(ylhStationDataDTO);
            ylhGatePumpRealDataDTO.setPumpDataDTOList(ylhPumpDataDTOList);
            gatePumpRealDataDTOS.add(ylhGatePumpRealDataDTO);

            bblPumpDataDTOList.add(bblOnePumpDataDTO);
            bblPumpDataDTOList.add(bblTwoPumpDataDTO);
            bblGatePumpRealDataDTO.setStationDataDTO(bblStationDataDTO);
            bblGatePumpRealDataDTO.setPumpDataDTOList(bblPumpDataDTOList);
            gatePumpRealDataDTOS.add(bblGatePumpRealDataDTO);

            // BSD through YJWK follow the same three steps as the first six stations: fill the
            // pump list, attach the station and the pumps to the wrapper, append the wrapper.
            bsdPumpDataDTOList.add(bsdOnePumpDataDTO);
            bsdPumpDataDTOList.add(bsdTwoPumpDataDTO);
            bsdPumpDataDTOList.add(bsdThreePumpDataDTO);
            bsdGatePumpRealDataDTO.setStationDataDTO(bsdStationDataDTO);
            bsdGatePumpRealDataDTO.setPumpDataDTOList(bsdPumpDataDTOList);
            gatePumpRealDataDTOS.add(bsdGatePumpRealDataDTO);

            bzbPumpDataDTOList.add(bzbOnePumpDataDTO);
            bzbPumpDataDTOList.add(bzbTwoPumpDataDTO);
            bzbPumpDataDTOList.add(bzbThreePumpDataDTO);
            bzbGatePumpRealDataDTO.setStationDataDTO(bzbStationDataDTO);
            bzbGatePumpRealDataDTO.setPumpDataDTOList(bzbPumpDataDTOList);
            gatePumpRealDataDTOS.add(bzbGatePumpRealDataDTO);

            dchPumpDataDTOList.add(dchOnePumpDataDTO);
            dchPumpDataDTOList.add(dchTwoPumpDataDTO);
            dchGatePumpRealDataDTO.setStationDataDTO(dchStationDataDTO);
            dchGatePumpRealDataDTO.setPumpDataDTOList(dchPumpDataDTOList);
            gatePumpRealDataDTOS.add(dchGatePumpRealDataDTO);

            hxlPumpDataDTOList.add(hxlOnePumpDataDTO);
            hxlPumpDataDTOList.add(hxlTwoPumpDataDTO);
            hxlGatePumpRealDataDTO.setStationDataDTO(hxlStationDataDTO);
            hxlGatePumpRealDataDTO.setPumpDataDTOList(hxlPumpDataDTOList);
            gatePumpRealDataDTOS.add(hxlGatePumpRealDataDTO);

            ljlPumpDataDTOList.add(ljlOnePumpDataDTO);
            ljlPumpDataDTOList.add(ljlTwoPumpDataDTO);
            ljlGatePumpRealDataDTO.setStationDataDTO(ljlStationDataDTO);
            ljlGatePumpRealDataDTO.setPumpDataDTOList(ljlPumpDataDTOList);
            gatePumpRealDataDTOS.add(ljlGatePumpRealDataDTO);

            yjwkPumpDataDTOList.add(yjwkOnePumpDataDTO);
            yjwkPumpDataDTOList.add(yjwkTwoPumpDataDTO);
            yjwkPumpDataDTOList.add(yjwkThreePumpDataDTO);
            yjwkGatePumpRealDataDTO.setStationDataDTO(yjwkStationDataDTO);
            yjwkGatePumpRealDataDTO.setPumpDataDTOList(yjwkPumpDataDTOList);
            gatePumpRealDataDTOS.add(yjwkGatePumpRealDataDTO);

            // fastjson serializes the list into a JSON array of twelve objects, each holding a
            // station object and its pump list, with field names taken from the DTO getters.
            String jsonString = JSONArray.toJSONString(gatePumpRealDataDTOS);

            // A new MessageDataDTO is built to carry the array. It has the same class as the
            // pulled readings but is not taken from the pulled list.
            MessageDataDTO messageData = new MessageDataDTO();
            messageData.setJsonData(jsonString);
            // The message date is wall-clock milliseconds at send time, unlike the
            // minute-truncated localTime inside the objects. The two differ by at least the
            // seconds dropped by truncation, plus the running time of the call.
            messageData.setDate(System.currentTimeMillis());
            // Code and type both come from GATE_PUMP_STATION_DATA, so the message carries no field
            // naming the protocol that produced it.
            messageData.setCode(MessageTypeEnum.GATE_PUMP_STATION_DATA.getCode());
            messageData.setType(MessageTypeEnum.GATE_PUMP_STATION_DATA.getType());

            // timeEnd is used only for the log line below.
            LocalDateTime timeEnd = LocalDateTime.now();
            logger.info("每分钟一次闸泵站数据 发送消息:  " + timeEnd);
            // Called once per protocol: with two configured names, one doJob call sends two
            // messages, each with the full twelve-station set.
            messageService.putIntoMQ(messageData);
        }

    }
}
