/*
 * A REST controller under "test" with numbered endpoints, most of which pass request parameters
 * straight to ThirdPartService and return its JSON result. Endpoints 5 and 8 turn the uploaded
 * file into Base64 text before forwarding it, and endpoint 26 stores an upload in the FastDFS file
 * server and returns its path. Endpoint 27 runs a separate flow: getWorkBook opens an Excel file,
 * and readPic opens it a second time to map the first sheet's embedded pictures by "row_col" keys.
 * fun then walks the rows on a background thread, reading cells through getCellValue and
 * excelToObject. It uploads each row's picture through pic and writes the stored path to the user
 * found by employee number.
 */
package com.branotia.controller;

import com.branotia.common.Base64;
import com.branotia.common.InitAccount;
import com.branotia.mapper.UserinfoMapper;
import com.branotia.pojo.FailedUser;
import com.branotia.pojo.ParkChnlSettings;
import com.branotia.pojo.Personnel;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.TbCarinfoVo;
import com.branotia.pojo.Userinfo;
import com.branotia.pojo.Visitor;
import com.branotia.service.ThirdPartService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.tobato.fastdfs.service.FastFileStorageClient;

import io.swagger.annotations.Api;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.poi.POIXMLDocumentPart;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.hssf.usermodel.HSSFPictureData;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.PictureData;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTMarker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.multipart.MultipartFile;

/**
 * Stateless apart from the injected collaborators, so every endpoint depends only on its own
 * request plus the service, mapper and file client.
 */
@RestController
@RequestMapping("test")
@Api(value = "第三方接口测试专用，请不要调用", tags = "调试第三方接口专用，请不要调用，也不用测试")
public class TestController {

    /**
     * Used only by getWorkBook and readPic, which log the IOException message and then return null
     * instead of rethrowing.
     */
    private static final Logger log = LoggerFactory.getLogger(TestController.class);

    /**
     * Target of nearly every endpoint below; this controller adds no validation or mapping of its
     * own.
     */
    @Autowired
    private ThirdPartService service;

    //FastDfs文件服务器上传
    @Autowired
    private FastFileStorageClient fastFileStorageClient;

    /**
     * Used only by the background worker in fun, to store a row's uploaded picture path against
     * its employee number.
     */
    @Autowired
    private UserinfoMapper userinfoMapper;

    @PostMapping("1")
    public JSONObject initialize(@RequestParam("custId") String custId,
                                 @RequestParam("userNm") String userNm,
                                 @RequestParam("userPhone") String userPhone) {
        // Builds the account with InitAccount's chained setters and hands it to the service in one
        // step.
        return service.initialize(new InitAccount().setCustId(custId).setUserNm(userNm).setUserPhone(userPhone));
    }

    @GetMapping("2")
    public JSONArray getDevice() {
        return service.getDevice();
    }

    @PostMapping("3")
    public JSONObject addPersonnels(@RequestBody List<Personnel> personnels) {
        return service.addPersonnels(personnels);
    }

    @PostMapping("4")
    public JSONObject bindingPersonnelsDevices(@RequestBody Map<String, String> map) {
        return service.bindingPersonnelsDevices(map);
    }

    @PostMapping("5")
    public JSONObject addVisitor(@RequestPart Visitor visitor,
                                 @RequestParam MultipartFile file) throws IOException {

        // The whole upload is read into memory and encoded; the service receives only the Base64
        // text, not the original file name or type.
        String base64 = Base64.encode(file.getBytes());
        return service.addVisitor(visitor, base64);
    }

    @PostMapping("6")
    public JSONObject deletePersonnels(@RequestParam String staffKeys) {
        return service.deletePersonnels(staffKeys);
    }

    @PostMapping("7")
    public JSONObject modifyPersonnels(@RequestBody Personnel personnel) {
        return service.modifyPersonnels(personnel);
    }

    @PostMapping("8")
    public JSONObject getFaceDetectResult(@RequestParam MultipartFile file) throws IOException {
        String base64 = Base64.encode(file.getBytes());
        // The picture reaches the service as Base64 text, the same way as in addVisitor.
        return service.getFaceDetectResult(base64);
    }

    @PostMapping("9")
    public JSONObject parkChnlList(@RequestParam(required = false, value = "parkid") String parkid) {
        return service.parkChnlList(parkid);
    }

    @PostMapping("15")
    public String addParkChnl(@RequestBody ParkChnlSettings parkChnlSettings) {
        return service.addParkChnl(parkChnlSettings);
    }

    @PostMapping("17")
    public void deleteParkChnl(@RequestParam("id") String id) {
        service.deleteParkChnl(id);
    }

    @PostMapping("18")
    public void setParkGarageNum(@RequestParam("id") String id, @RequestParam("num") Integer num, @RequestParam("res") Integer res) {
        service.setParkGarageNum(id, num, res);
    }

    @PostMapping("20")
    public JSONObject parklist() {
        return service.parkList();
    }

    @PostMapping("21")
    public JSONObject delete(@RequestParam("id") String id) {
        return service.deleteCardData(id);
    }

    @PostMapping("22")
    public JSONObject cardevicerecord(@RequestParam("chnlNo") String chnlNo,
                                      @RequestParam("btime") String btime,
                                      @RequestParam("etime") String etime,
                                      @RequestParam("pageIndex") int pageIndex,
                                      @RequestParam("pageSize") int pageSize,
                                      @RequestParam("fIsOut") int fIsOut,
                                      @RequestParam("fPlateCode") String fPlateCode) {
        return service.cardeivce(chnlNo, btime, etime, pageIndex, pageSize, fIsOut, fPlateCode);
    }

    @GetMapping("24")
    public JSONObject CarInParking(@RequestParam(required = false, value = "chnlNo") String chnlNo,
                                   @RequestParam("begintime") String begintime,
                                   @RequestParam("endtime") String endtime) {
        // Passes an empty string as the first service argument and asks for page 1 with a page
        // size of 999, so results come back as one page of at most 999 entries.
        return service.presentVehicleList("", begintime, endtime, 1, 999, chnlNo);
    }

    @GetMapping("25")
    public JSONObject record(@RequestParam(required = false, value = "chnlNo") String chnlNo,
                             @RequestParam("begintime") String begintime,
                             @RequestParam("endtime") String endtime) {
        // Uses the same fixed page 1 and size 999 as CarInParking.
        return service.record(chnlNo, begintime, endtime, 1, 999);
    }

    @PostMapping("26")
    public String record(MultipartFile file) throws IOException {
        //获取文件的后缀名
        String filename = file.getOriginalFilename();
        // The extension is taken after the last dot, so "a.b.jpg" gives "jpg", while a name with
        // no dot or a null name gives an empty extension.
        int i = filename == null ? -1 : filename.lastIndexOf(".");
        String extension = i < 0 ? "" : filename.substring(i + 1);
        //返回基本地址
        return fastFileStorageClient.uploadFile(file.getInputStream(), file.getSize(), extension, null).getFullPath();
    }

    /**
     * Returns as soon as the worker is submitted, so the caller gets no result for the picture
     * uploads or database updates.
     */
    @PostMapping("27")
    public void updatePic(@RequestParam MultipartFile file) {
        //获取excel文件
        Workbook workbook = getWorkBook(file);
        // Null means the name ended in neither "xls" nor "xlsx" (the check is case-sensitive) or
        // the stream could not be parsed.
        if (workbook == null) {
            throw new IllegalArgumentException("无法读取Excel文件");
        }
        //进行excel中图片的读取，并且转义
        Map<String, PictureData> picmap = readPic(file);
        // Ownership of the workbook passes to the worker, which closes it when done, so it must
        // not be closed here.
        fun(workbook, picmap);
    }

    //读取上传的excel文件为Workbook
    public static Workbook getWorkBook(MultipartFile file) {
        //获得文件名
        String fileName = file.getOriginalFilename();
        //创建Workbook工作簿对象，表示整个excel
        Workbook workbook = null;
        // "xls" is tested first; this is safe because a name ending in "xlsx" does not end in
        // "xls".
        try {
            //获取excel文件的io流
            InputStream is = file.getInputStream();
            //根据文件后缀名不同(xls和xlsx)获得不同的Workbook实现类对象
            if (fileName.endsWith("xls")) {
                //2003
                workbook = new HSSFWorkbook(is);
            } else if (fileName.endsWith("xlsx")) {
                //2007
                workbook = new XSSFWorkbook(is);
            }
        } catch (IOException e) {
            log.info(e.getMessage());
        }
        return workbook;
    }

    /**
     * Opens the upload's stream a second time and builds its own workbook, separate from the one
     * getWorkBook returned, and reads only the first sheet.
     */
    private Map<String, PictureData> readPic(MultipartFile file) {
        //获得文件名
        String fileName = file.getOriginalFilename();
        //创建Workbook工作簿对象，表示整个excel
        Workbook workbook = null;
        Map<String, PictureData> sheetIndexPicMap = null;
        try {
            //获取excel文件的io流
            InputStream is = file.getInputStream();
            //根据文件后缀名不同(xls和xlsx)获得不同的Workbook实现类对象
            if (fileName.endsWith("xls")) {
                //2003
                workbook = new HSSFWorkbook(is);
                Sheet sheet = workbook.getSheetAt(0);
                sheetIndexPicMap = getSheetPictrues03((HSSFSheet) sheet, (HSSFWorkbook) workbook);
            } else if (fileName.endsWith("xlsx")) {
                //2007
                workbook = new XSSFWorkbook(is);
                Sheet sheet = workbook.getSheetAt(0);
                sheetIndexPicMap = getSheetPictrues07((XSSFSheet) sheet, (XSSFWorkbook) workbook);

            }
        } catch (IOException e) {
            log.info(e.getMessage());
        }
        return sheetIndexPicMap;
    }

    /**
     * 读取excel图片[全部读取]
     */
    public static Map<String, PictureData> getSheetPictrues03(HSSFSheet sheet, HSSFWorkbook workbook) {
        // Keys are "row_col" of the picture's top-left anchor cell, zero-based; a later picture on
        // the same cell replaces an earlier one.
        Map<String, PictureData> sheetIndexPicMap = new HashMap<String, PictureData>();
        List<HSSFPictureData> pictures = workbook.getAllPictures();
        // With no pictures in the workbook this returns null rather than an empty map, unlike the
        // 2007 reader.
        if (pictures.size() != 0) {
            for (HSSFShape shape : sheet.getDrawingPatriarch().getChildren()) {
                HSSFClientAnchor anchor = (HSSFClientAnchor) shape.getAnchor();
                if (shape instanceof HSSFPicture) {
                    HSSFPicture pic = (HSSFPicture) shape;
                    // HSSF picture indexes start at 1 while getAllPictures is zero-based, so
                    // picture index 1 reads list entry 0.
                    int pictureIndex = pic.getPictureIndex() - 1;
                    HSSFPictureData picData = pictures.get(pictureIndex);
                    String picIndex = String.valueOf(anchor.getRow1()) + "_" + String.valueOf(anchor.getCol1());
                    sheetIndexPicMap.put(picIndex, picData);
                }
            }
            return sheetIndexPicMap;
        } else {
            return null;
        }
    }

    //2007
    public static Map<String, PictureData> getSheetPictrues07(XSSFSheet sheet, XSSFWorkbook workbook) {
        // Returns an empty map, never null, when the sheet has no drawing or no pictures.
        Map<String, PictureData> sheetIndexPicMap = new HashMap<String, PictureData>();
        // Pictures reach an XSSF sheet through its related drawing parts, so only parts that are
        // drawings are searched.
        for (POIXMLDocumentPart dr : sheet.getRelations()) {
            if (dr instanceof XSSFDrawing) {
                XSSFDrawing drawing = (XSSFDrawing) dr;
                List<XSSFShape> shapes = drawing.getShapes();
                for (XSSFShape shape : shapes) {
                    if (!(shape instanceof XSSFPicture)) {
                        continue;
                    }
                    XSSFPicture pic = (XSSFPicture) shape;
                    // The anchor's "from" marker gives the top-left cell; for a picture placed on
                    // row 4, column 1, the key is "4_1".
                    XSSFClientAnchor anchor = pic.getPreferredSize();
                    CTMarker ctMarker = anchor.getFrom();
                    String picIndex = ctMarker.getRow() + "_" + ctMarker.getCol();
                    sheetIndexPicMap.put(picIndex, pic.getPictureData());
                }
            }
        }
        return sheetIndexPicMap;
    }

    /**
     * Builds a new cached thread pool on each call and submits one task, so rows are handled one
     * after another on a single worker thread.
     */
    private void fun(Workbook workbook, Map<String, PictureData> picmap) {
        // 创建线程池
        ExecutorService executor = Executors.newCachedThreadPool();
        // 启动一个线程
        executor.submit(new Runnable() {
            //设置全局变量存储解析失败的员工
            List<FailedUser> list = new ArrayList<>();

            @Override
            public void run() {
                try {
                    ResponseContent<List<Userinfo>> result = null;
                    // Only the first sheet is read, matching readPic, which also collected
                    // pictures from sheet 0 only.
                    Sheet sheet = workbook.getSheetAt(0);
                    //得到首行的row
                    int firstRowNum = sheet.getFirstRowNum();
                    //得到最后一行的行号
                    int lastRowNum = sheet.getLastRowNum();
                    //从第三行开始读取
                    for (int rowNum = firstRowNum + 2; rowNum <= lastRowNum; rowNum++) {
                        PictureData pictureData = null;
                        if (picmap != null) {
                            for (String key : picmap.keySet()) {
                                // Matches only pictures anchored in column index 1 (the second
                                // column) of the current row; a picture in any other column is
                                // ignored.
                                if (key.equals(rowNum + "_" + 1)) {
                                    pictureData = picmap.get(key);
                                }
                            }
                        }
                        //从第三行开始取数据,默认第一行是大标题，第二行是小标题
                        Row row = sheet.getRow(rowNum);
                        if (row != null) {
                            // getLastCellNum is one past the last cell, and -1 for a row with no
                            // cells, hence the Math.max when sizing the array.
                            int firstCellNum = row.getFirstCellNum();
                            int lastCellNum = row.getLastCellNum();
                            //存放以一行的数据
                            String[] cells = new String[Math.max(lastCellNum, 0)];
                            //循环当前行
                            for (int cellNum = firstCellNum; cellNum < lastCellNum; cellNum++) {
                                Cell cell = row.getCell(cellNum);
                                // Cells are stored at their own column index, so slots before
                                // firstCellNum stay null; excelToObject then reads index 0 as the
                                // employee number.
                                cells[cellNum] = getCellValue(cell);
                            }
                            //将excel转换为实体，并返回
                            Map<String, Object> exceladd = excelToObject(cells);
                            //如果数据里没有userinfo则过且局部代码，直接到下一个循环
                            if (exceladd.get("userinfo") != null){
                                //将exceladd中的对象取出单独操作
                                Userinfo record = (Userinfo) exceladd.get("userinfo");
                                // A row with no matching picture gives null here, and pic reports
                                // failure for null, so that row's database record is left
                                // unchanged.
                                Pduan pd = pic(pictureData);
                                //判断是否上传成功
                                if (pd.getIssuccess()) {
                                    record.setPicsrc(pd.getName());
                                    // The stored path replaces whatever text the row had in its
                                    // picture column, and the update is keyed only by the employee
                                    // number from column 0.
                                    userinfoMapper.updatePicByemployeenum(record.getEmployeenum(), pd.getName());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // The single try covers the whole loop, so an exception on one row stops every
                    // row after it.
                    e.printStackTrace();
                } finally {
                    try {
                        // Runs on the worker thread after the last row, which is why updatePic
                        // hands off the workbook without closing it.
                        workbook.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


        });
    }

    /**
     * 读取单元格的值并转换为字符串，日期格式的单元格转换为yyyy-MM-dd
     */
    public static String getCellValue(Cell cell) {
        String cellValue = "";
        if (cell == null) {
            return cellValue;
        }
        //数字先按字符串读取
        if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
            // Numeric cells are switched to string type first, so a date serial is read as text
            // such as "43831" instead of as a double.
            cell.setCellType(Cell.CELL_TYPE_STRING);
        }
        // Cells whose style uses one of these four format indexes are treated as dates; every
        // other cell goes to the type switch.
        if (cell.getCellStyle().getDataFormat() == 58 || cell.getCellStyle().getDataFormat() == 14 || cell.getCellStyle().getDataFormat() ==  57 || cell.getCellStyle().getDataFormat() == 31) {
            //时间格式
            SimpleDateFormat spf = null;
            spf = new SimpleDateFormat("yyyy-MM-dd");
            // GregorianCalendar is lenient, so day -1 of January 1900 rolls back two days into
            // December 1899, giving the base that day counts are added to.
            Calendar calendar = new GregorianCalendar(1900, 0, -1);
            Date d = calendar.getTime();
            String raw = cell.getStringCellValue();
            // An empty date cell yields an empty string instead of failing in Double.valueOf.
            if (raw.isEmpty()) {
                return cellValue;
            }
            // Any fractional part (a time of day) is dropped by intValue, so raw text "2.75" adds
            // two days to the base; text that is not a number throws NumberFormatException.
            Date dd = DateUtils.addDays(d, Double.valueOf(raw).intValue());
            return spf.format(dd);
        } else {
            switch (cell.getCellType()) {
                case Cell.CELL_TYPE_STRING:
                    cellValue = String.valueOf(cell.getStringCellValue());
                    break;
                case Cell.CELL_TYPE_BOOLEAN:  //布尔
                    cellValue = String.valueOf(cell.getBooleanCellValue());
                    break;
                case Cell.CELL_TYPE_BLANK:  //空
                    cellValue = "";
                    break;
                case Cell.CELL_TYPE_ERROR:  //错误
                    // Error cells become this fixed text rather than an empty value, so they still
                    // reach excelToObject as a non-empty string.
                    cellValue = "非法字符";
                    break;
                case Cell.CELL_TYPE_NUMERIC:  //数字（日期、普通数字）
                    cellValue = String.valueOf(cell.getNumericCellValue());
                    break;
                case Cell.CELL_TYPE_FORMULA:  //公式
                    // Formula cells yield the formula text itself, not its computed result.
                    cellValue = String.valueOf(cell.getCellFormula());
                    break;
                default:
                    cellValue = "未知类型";
                    break;
            }
        }
        return cellValue;
    }

    /**
     * 将excel转换成java对象
     */
    public static Map<String, Object> excelToObject(String[] cells) {
        //[key, value] key:userifo,carinfo value:Userinfo,TbCarinfo
        Map<String, Object> map = new HashMap<>();
        //封装为userinfo对象
        Userinfo userinfo = new Userinfo();
        //封装为carinfo对象
        TbCarinfoVo carinfo = new TbCarinfoVo();
        // Only the first two columns are used: index 0 is the employee number and index 1 the
        // picture text; later columns are ignored, and a shorter array simply leaves fields unset.
        for (int i = 0; i < cells.length; i++) {
            switch (i) {
                case 0:
                    userinfo.setEmployeenum(cells[i]);
                    break;
                case 1:
                    userinfo.setPicsrc(cells[i]);
                    break;
                default:
                    break;
            }
        }
        // A Userinfo is stored for every row, even when both columns were empty or null.
        map.put("userinfo", userinfo);
        // The car entry is stored empty; no column fills it.
        map.put("carinfo", carinfo);
        return map;
    }

    //照片上传图片服务器
    private Pduan pic(PictureData pictureData) {
        //上传成功或失败的结果POJO
        Pduan pduan = new Pduan();
        // A null PictureData is turned into null bytes here so the same empty check below covers
        // both a missing picture and one with no data.
        byte[] picData = pictureData == null ? null : pictureData.getData();
        try {
            if (picData != null && picData.length > 0) {
                // The extension comes from the picture's own format rather than from any file
                // name, because pictures inside a workbook have none.
                String fileType = pictureData.suggestFileExtension();
                // The bytes are uploaded from memory with their exact length, and the returned
                // full path is what later goes into the user's picture field.
                String fullPath = fastFileStorageClient.uploadFile(new ByteArrayInputStream(picData), picData.length, fileType, null).getFullPath();
                pduan.setIssuccess(true);
                pduan.setName(fullPath);
            } else {
                pduan.setIssuccess(false);
                // On failure the name holds a message instead of a path; fun reads the name only
                // when the upload succeeded.
                pduan.setName("请检查照片路径");
            }
        } catch (MaxUploadSizeExceededException e) {
            pduan.setIssuccess(false);
            pduan.setName("文件大小限制为1M以下");
        } catch (Exception e) {
            pduan.setIssuccess(false);
            pduan.setName("第三方图片验证系统错误");
        }
        return pduan;
    }

    @PostMapping("28")
    public JSONObject cardList(@RequestParam(required = false, value = "startTime") String startTime,
                               @RequestParam(required = false, value = "endTime") String endTime,
                               @RequestParam(required = false, value = "carNum") String carNum,
                               @RequestParam(required = false, value = "groupId") String groupId,
                               @RequestParam(required = false, value = "parkId") String parkId,
                               @RequestParam(required = false, value = "cardType") String cardType,
                               @RequestParam(required = false, value = "custName") String custName,
                               @RequestParam(required = false, value = "custInfo") String custInfo) {
        // Every filter is optional and passed on unchanged, including nulls for filters the caller
        // omits.
        return service.cardDataList(startTime, endTime, carNum, groupId, parkId, cardType, custName, custInfo);
    }

    @PostMapping("29")
    public JSONObject addCardData(@RequestParam("carId") String carId,
                                  @RequestParam("chnList") String chnList,
                                  @RequestBody Userinfo userinfo,
                                  @RequestParam("beginTime") String beginTime,
                                  @RequestParam("endTime") String endTime,
                                  @RequestParam("fCardID") String fCardID,
                                  @RequestParam("cardType") Integer cardType) {
        // Mixes query parameters with a JSON body holding the Userinfo, so the request must carry
        // both.
        return service.addCardData(carId, chnList, userinfo, beginTime, endTime, fCardID, cardType);
    }

    @PostMapping("30")
    public JSONObject vehiclePicInfo(@RequestParam("busid") String busid) {
        return service.vehiclePicInfo(busid);
    }
}
