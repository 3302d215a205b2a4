/*
 * Builds the request payload that reports a status change on one route event. The outer model
 * carries the version and fleet id, and its Data body holds the driver, vehicle, event, status and
 * timestamp. An optional AdditionalParams block carries per-stop checks, counts, notes and photos,
 * and callers build it with its own Builder before attaching it through the outer Builder's
 * setAdditionalParams. The outer build() then fills the driver, vehicle, date and fleet from the
 * session and global constants, and it rejects a missing status or event id. Photos are kept in a
 * map from photo type id to lists of blob files, and insertPhotosToBase tags them with an event id
 * before handing them to blob storage.
 */
package com.fs.tms.rabbit.model;

import app.route.TmsConstants;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.fs.FS;
import com.fs.db.TableUsers;
import com.fs.tms.data.local.Event;
import com.fs.tms.data.local.EventStatus;
import com.fs.tms.data.local.Product;
import com.fs.tms.rabbit.request.BaseTmsRequestModel;

import com.fs.blobFiles.data.BlobFile;

import com.annimon.stream.Stream;

import eu.zalvelin.fs.commons.logger.LogFacade;

import app.util.TimeUtil;

import app.blob.DbFlowBlobFilesStorage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.di4.ComponentHolder;

import deviceinfo.Session;

public class ChangeRouteEventStatusModel extends BaseTmsRequestModel {

    /**
     * Log tag used when storing photos fails in insertPhotosToBase.
     */
    private static final String TAG = "ChangeRouteEventStatusModel";

    /**
     * Request body; the outer Builder creates it in its constructor, so a model obtained from
     * build() always has it.
     */
    @SerializedName("data")
    public Data data;

    public static final class Data {
        /**
         * Serialized as driverId; build() fills it from the logged-in user's flota_user_id when it
         * is still zero or negative.
         */
        @SerializedName("driverId")
        public int userId;

        /**
         * build() replaces it with the session's vehicle id when it is still zero or negative and
         * a real user is logged in.
         */
        @SerializedName("vehicleId")
        public int vehicleId;

        /**
         * Required: build() throws if this is null or EventStatus.Type.NEW.
         */
        @SerializedName("status")

        public EventStatus.Type status;

        /**
         * Required: build() throws unless this is greater than zero.
         */
        @SerializedName("eventId")
        public int eventId;

        /**
         * When left null, build() sets it to TimeUtil.now() at build time.
         */
        @SerializedName("changeDate")
        public Date changeDate;

        /**
         * Optional; built separately by AdditionalParams.Builder and attached by reference with
         * setAdditionalParams.
         */
        @SerializedName("additionalParams")
        public AdditionalParams additionalParams;

        /**
         * Boxed so it stays null when the caller never sets it, unlike the primitive ids, which
         * default to zero.
         */
        @SerializedName("isEndingPoint")
        public Boolean isEndingPoint;

        @SerializedName("isLoading")
        public Boolean isLoading;

        /**
         * Set to true by the outer Builder's constructor; no method shown here changes it
         * afterwards.
         */
        @SerializedName("utc")
        public boolean utc;

        /**
         * Optional per-event details. Every field is boxed, an array, a String or a Date, so unset
         * values stay null; docsCount is the only primitive and defaults to zero.
         */
        public static class AdditionalParams implements Serializable {

            @SerializedName("docTypes")
            public String[] docTypes;

            /**
             * Can be read back while building through the Builder's getPackagesQuantity.
             */
            @SerializedName("packagesQuantity")
            public String[] packagesQuantity;

            @SerializedName("docsCount")
            public int docsCount;

            @SerializedName("comment")
            public String comment;

            @SerializedName("europalletsCount")
            public Integer europalletsCount;

            @SerializedName("europalletsIssuedReceipt")
            public Boolean europalletsIssuedReceipt;

            @SerializedName("gitterboxCount")
            public Integer gitterboxCount;

            @SerializedName("gitterboxIssuedReceipt")
            public Boolean gitterboxIssuedReceipt;

            @SerializedName("vehiclesCount")
            public Integer vehiclesCount;

            @SerializedName("colliCount")
            public Integer colliCount;

            @SerializedName("industryPalletsCount")
            public Integer industryPalletsCount;

            @SerializedName("confirmedSeal")
            public String confirmedSeal;

            @SerializedName("confirmedContainer")
            public String confirmedContainer;

            @SerializedName("europalletsReceived")
            public Boolean europalletsReceived;

            @SerializedName("europalletsDamaged")
            public Boolean europalletsDamaged;

            @SerializedName("europalletsExchange")
            public Boolean europalletsExchange;

            @SerializedName("gitterboxDamaged")
            public Boolean gitterboxDamaged;

            @SerializedName("gitterboxExchange")
            public Boolean gitterboxExchange;

            @SerializedName("europallets")
            public Boolean europallets;

            @SerializedName("gitterbox")
            public Boolean gitterbox;

            @SerializedName("damageDescription")
            public String damageDescription;

            @SerializedName("weightsEqual")
            public Boolean weightsEqual;

            @SerializedName("stampedDoc")
            public String[] stampedDoc;

            @SerializedName("quantityEqual")
            public Boolean quantityEqual;

            @SerializedName("docTypesDifference")
            public String[] docTypesDifference;

            @SerializedName("docTypesDifferenceComment")
            public String docTypesDifferenceComment;

            @SerializedName("whoAcceptedProhibitedGoods")
            public String whoAcceptedProhibitedGoods;

            @SerializedName("prohibitedGoods")
            public String[] prohibitedGoods;

            @SerializedName("goodsProtected")
            public Boolean goodsProtected;

            @SerializedName("goodsProtectedComment")
            public String goodsProtectedComment;

            @SerializedName("checkedGoods")
            public Boolean checkedGoods;

            @SerializedName("checkedGoodsComment")
            public String checkedGoodsComment;

            @SerializedName("agreementForUnloadingWithoutControl")
            public Boolean agreementForUnloadingWithoutControl;

            @SerializedName("unloadLate")
            public Boolean unloadLate;

            @SerializedName("documentsNote")
            public String documentsNote;

            @SerializedName("unloadingUnderControl")
            public Boolean unloadingUnderControl;

            @SerializedName("driverBreakStart")
            public Date driverBreakStart;

            @SerializedName("driverBreakEstimate")
            public Integer driverBreakEstimate;

            @SerializedName("drivingTimeLeft")
            public Integer drivingTimeLeft;

            @SerializedName("temperature")
            public Float temperature;

            @SerializedName("freezer")
            public Boolean freezer;

            /**
             * Wire key is tempEqual, not the Java field name.
             */
            @SerializedName("tempEqual")
            public Boolean temperatureEqual;

            @SerializedName("goodsDamaged")
            public Boolean goodsDamaged;

            @SerializedName("seal")
            public Boolean seal;

            @SerializedName("protectedKeysAndWindows")
            public Boolean protectedKeysAndWindows;

            @SerializedName("sentMonitored")
            public Boolean sentMonitored;

            /**
             * Wire key is spelled loadingUnderControll; changing the annotation would change the
             * JSON key sent.
             */
            @SerializedName("loadingUnderControll")
            public Boolean loadingUnderControl;

            @SerializedName("minderlandug")
            public Integer minderlandug;

            @SerializedName("protocol")
            public Boolean protocol;

            @SerializedName("waited")
            public Integer waited;

            @SerializedName("sign")
            public String sign;

            @SerializedName("etod")
            public String etod;

            @SerializedName("cmrNote")
            public String cmrNote;

            @SerializedName("cubature")
            public Boolean cubature;

            @SerializedName("arrivedAt")
            public Date arrivedAt;

            @SerializedName("workTimeTo")
            public String workTimeTo;

            @SerializedName("stampRecipient")
            public Boolean stampRecipient;

            @SerializedName("europalletsCmrConfirmation")
            public Boolean europalletsCmrConfirmation;

            @SerializedName("europalletsComment")
            public String europalletsComment;

            @SerializedName("europalletsDamagedCount")
            public Integer europalletsDamagedCount;

            @SerializedName("gitterboxDamagedCount")
            public Integer gitterboxDamagedCount;

            @SerializedName("sealNumber")
            public String sealNumber;

            @SerializedName("customsDocs")
            public String[] customsDocs;

            @SerializedName("weight")
            public Float weight;

            @SerializedName("count")
            public Integer count;

            @SerializedName("boxCount")
            public Integer boxCount;

            @SerializedName("stampRecipientWithDate")
            public Boolean stampRecipientWithDate;

            @SerializedName("goodsType")
            public String goodsType;

            @SerializedName("kmFromLastUnloading")
            public Integer kmFromLastUnloading;

            @SerializedName("ldmsFree")
            public Integer ldmsFree;

            @SerializedName("ewpCount")
            public Integer ewpCount;

            @SerializedName("othersCount")
            public Integer othersCount;

            @SerializedName("unloadingType")
            public String unloadingType;

            /**
             * Either set directly or derived from products by the Product[] overload of
             * setProductZone, which overwrites any earlier value.
             */
            @SerializedName("cargoZone")
            public CargoZone[] cargoZone;

            /**
             * The two cleaning fields use snake_case wire keys, unlike the rest of this block.
             */
            @SerializedName("cleaning_certificate")
            public Boolean cleaningCert;

            @SerializedName("cleaning_verification")
            public Boolean cleaningVerified;

            /**
             * Serialized as underControllComment, although the field and its setter both use
             * underInspectionComment.
             */
            @SerializedName("underControllComment")
            public String underInspectionComment;

            @Expose(serialize = false, deserialize = false)
            public Product[] products;

            public final String photoMode = "minio";
            /**
             * Photo lists keyed by photo type id; the field is null until the Builder's addPhotos
             * first creates the map.
             */
            public HashMapOfIntAndBlobFileList photos;

            // Flattens the photos of all types into one list.
            public List<BlobFile> getPhotos() {
                // A new list on each call, but it holds the same BlobFile references as the map,
                // so edits to its elements reach the stored photos; insertPhotosToBase relies on
                // this.
                final List<BlobFile> allPhotos = new ArrayList<>();
                // A null map yields an empty list rather than null, so callers can iterate without
                // a null check.
                if (photos == null) return allPhotos;
                // Concatenates the lists in the map's iteration order; for example, type 1 with
                // two files and type 3 with one file give a three-element list.
                Stream.of(photos).forEach(photoEntry -> allPhotos.addAll(photoEntry.getValue()));
                return allPhotos;
            }

            /**
             * Assigns every photo in this block to the given event and stores them. The event is
             * only read once per photo, so with no photos nothing is read from it.
             */
            public void insertPhotosToBase(Event event) {
                final List<BlobFile> photos = getPhotos();
                // Writes the id onto the BlobFile objects themselves, which the photos map shares,
                // so the map's entries carry the id as well.
                for (BlobFile photo : photos)
                    photo.eventId = event.getEventId();
                // A new storage is built on every call, on the app component's schedulers.
                DbFlowBlobFilesStorage storage = new DbFlowBlobFilesStorage(ComponentHolder.INSTANCE.getAppComponent().getSchedulers());
                // The outcome is handled only inside the subscription: success does nothing and a
                // failure is logged under TAG. Nothing is returned to the caller either way.
                storage.insertAll(photos).subscribe(
                        empty -> {
                        },
                        error -> LogFacade.error(TAG, "Error while saving blobFile", error)
                );
            }


            /**
             * Fluent builder for AdditionalParams; each setter writes directly into a single
             * instance and returns this builder for chaining.
             */
            public static class Builder implements Serializable {
                /**
                 * The single instance that build() hands out. Setters called after build() still
                 * change the returned object, and a second build() returns that same object.
                 */
                private final ChangeRouteEventStatusModel.Data.AdditionalParams newModel;

                public Builder() {
                    // Each Builder owns exactly one AdditionalParams, created here with every
                    // field unset.
                    newModel = new ChangeRouteEventStatusModel.Data.AdditionalParams();
                }

                /**
                 * Stores photos under typeID and creates the map on first use; as with a map put,
                 * a second call with the same typeID replaces the earlier list instead of
                 * appending to it.
                 */
                public Builder addPhotos(int typeID, List<BlobFile> photos) {
                    if (newModel.photos == null)
                        newModel.photos = new HashMapOfIntAndBlobFileList();
                    newModel.photos.put(typeID, photos);
                    return this;
                }

                /**
                 * Drops the list stored for typeID; it does nothing when no photos were ever added
                 * or the type is absent.
                 */
                public Builder removePhotos(int typeID) {
                    if (newModel.photos == null) return this;
                    // Boxed explicitly so the int is used as the key object to remove.
                    newModel.photos.remove(Integer.valueOf(typeID));
                    return this;
                }

                /**
                 * Returns the live instance, not a copy; no field is checked or required here.
                 */
                public ChangeRouteEventStatusModel.Data.AdditionalParams build() {
                    return newModel;
                }

                public Builder setAgreementForUnloadingWithoutControl(Boolean agreementForUnloadingWithoutControl) {
                    newModel.agreementForUnloadingWithoutControl = agreementForUnloadingWithoutControl;
                    return this;
                }

                public Builder setArrivedAt(Date arrivedAt) {
                    newModel.arrivedAt = arrivedAt;
                    return this;
                }

                public Builder setBoxCount(Integer boxCount) {
                    newModel.boxCount = boxCount;
                    return this;
                }

                public Builder setCheckedGoods(Boolean checkedGoods) {
                    newModel.checkedGoods = checkedGoods;
                    return this;
                }

                public Builder setCheckedGoodsComment(String checkedGoodsComment) {
                    newModel.checkedGoodsComment = checkedGoodsComment;
                    return this;
                }

                /**
                 * Writes cleaningVerified, which is serialized as cleaning_verification.
                 */
                public Builder setCleanVerified(Boolean cleaningVerified) {
                    newModel.cleaningVerified = cleaningVerified;
                    return this;
                }
                /**
                 * Writes cleaningCert, which is serialized as cleaning_certificate.
                 */
                public Builder setCleaningCertificate(Boolean cleaningCert) {
                    newModel.cleaningCert = cleaningCert;
                    return this;
                }

                public Builder setCmrNote(String cmrNote) {
                    newModel.cmrNote = cmrNote;
                    return this;
                }

                public Builder setColliCount(Integer colliCount) {
                    newModel.colliCount = colliCount;
                    return this;
                }

                public Builder setComment(String comment) {
                    newModel.comment = comment;
                    return this;
                }

                public Builder setConfirmedContainer(String confirmedContainer) {
                    newModel.confirmedContainer = confirmedContainer;
                    return this;
                }

                public Builder setConfirmedSeal(String confirmedSeal) {
                    newModel.confirmedSeal = confirmedSeal;
                    return this;
                }

                /**
                 * Reads back the value set so far, so callers can inspect the draft before
                 * build().
                 */
                public String[] getPackagesQuantity() {
                    return newModel.packagesQuantity;
                }
                /**
                 * Sets cargoZone only and leaves products as they were, unlike the Product[]
                 * overload below.
                 */
                public Builder setProductZone(ChangeRouteEventStatusModel.CargoZone[] cargoZone) {
                    newModel.cargoZone = cargoZone;
                    return this;
                }

                public Builder setCount(Integer count) {
                    newModel.count = count;
                    return this;
                }

                public Builder setCubature(Boolean cubature) {
                    newModel.cubature = cubature;
                    return this;
                }

                /**
                 * Writes the customsDocs field, despite the setter's name.
                 */
                public Builder setCustomsDocTypes(String[] customsDoc) {
                    newModel.customsDocs = customsDoc;
                    return this;
                }

                public Builder setDamageDescription(String damageDescription) {
                    newModel.damageDescription = damageDescription;
                    return this;
                }

                public Builder setDocTypes(String[] docTypes) {
                    newModel.docTypes = docTypes;
                    return this;
                }

                public Builder setDocTypesDifference(String[] docTypesDifference) {
                    newModel.docTypesDifference = docTypesDifference;
                    return this;
                }

                public Builder setDocTypesDifferenceComment(String docTypesDifferenceComment) {
                    newModel.docTypesDifferenceComment = docTypesDifferenceComment;
                    return this;
                }

                /**
                 * Takes a primitive, so it cannot bring the count back to null; zero is the unset
                 * value.
                 */
                public Builder setDocsCount(int docsCount) {
                    newModel.docsCount = docsCount;
                    return this;
                }

                public Builder setDocumentsNote(String docsNote) {
                    newModel.documentsNote = docsNote;
                    return this;
                }

                public Builder setDriverBreakEstimate(Integer driverBreakEstimate) {
                    newModel.driverBreakEstimate = driverBreakEstimate;
                    return this;
                }

                public Builder setDriverBreakStart(Date driverBreakStart) {
                    newModel.driverBreakStart = driverBreakStart;
                    return this;
                }

                public Builder setDrivingTimeLeft(Integer drivingTimeLeft) {
                    newModel.drivingTimeLeft = drivingTimeLeft;
                    return this;
                }

                public Builder setEtod(String etod) {
                    newModel.etod = etod;
                    return this;
                }

                public Builder setEuropallets(Boolean europallets) {
                    newModel.europallets = europallets;
                    return this;
                }

                public Builder setEuropalletsCmrConfirmation(Boolean europalletsCmrConfirmation) {
                    newModel.europalletsCmrConfirmation = europalletsCmrConfirmation;
                    return this;
                }

                public Builder setEuropalletsComment(String europalletsComment) {
                    newModel.europalletsComment = europalletsComment;
                    return this;
                }

                public Builder setEuropalletsCount(Integer europalletsCount) {
                    newModel.europalletsCount = europalletsCount;
                    return this;
                }

                public Builder setEuropalletsDamaged(Boolean europalletsDamaged) {
                    newModel.europalletsDamaged = europalletsDamaged;
                    return this;
                }

                public Builder setEuropalletsDamagedCount(Integer europalletsDamagedCount) {
                    newModel.europalletsDamagedCount = europalletsDamagedCount;
                    return this;
                }

                public Builder setEuropalletsExchange(Boolean europalletsExchange) {
                    newModel.europalletsExchange = europalletsExchange;
                    return this;
                }

                public Builder setEuropalletsIssuedReceipt(Boolean europalletsIssuedReceipt) {
                    newModel.europalletsIssuedReceipt = europalletsIssuedReceipt;
                    return this;
                }

                public Builder setEuropalletsReceived(Boolean europalletsReceived) {
                    newModel.europalletsReceived = europalletsReceived;
                    return this;
                }

                public Builder setEwpCount(Integer ewpCount) {
                    newModel.ewpCount = ewpCount;
                    return this;
                }

                public Builder setFreezer(Boolean freezer) {
                    newModel.freezer = freezer;
                    return this;
                }

                public Builder setGitterbox(Boolean gitterbox) {
                    newModel.gitterbox = gitterbox;
                    return this;
                }

                public Builder setGitterboxCount(Integer gitterboxCount) {
                    newModel.gitterboxCount = gitterboxCount;
                    return this;
                }

                public Builder setGitterboxDamaged(Boolean gitterboxDamaged) {
                    newModel.gitterboxDamaged = gitterboxDamaged;
                    return this;
                }

                public Builder setGitterboxDamagedCount(Integer gitterboxDamagedCount) {
                    newModel.gitterboxDamagedCount = gitterboxDamagedCount;
                    return this;
                }

                public Builder setGitterboxExchange(Boolean gitterboxExchange) {
                    newModel.gitterboxExchange = gitterboxExchange;
                    return this;
                }

                public Builder setGitterboxIssuedReceipt(Boolean gitterboxIssuedReceipt) {
                    newModel.gitterboxIssuedReceipt = gitterboxIssuedReceipt;
                    return this;
                }

                public Builder setGoodsDamaged(Boolean goodsDamaged) {
                    newModel.goodsDamaged = goodsDamaged;
                    return this;
                }

                public Builder setGoodsProtected(Boolean goodsProtected) {
                    newModel.goodsProtected = goodsProtected;
                    return this;
                }

                public Builder setGoodsProtectedComment(String goodsProtectedComment) {
                    newModel.goodsProtectedComment = goodsProtectedComment;
                    return this;
                }

                public Builder setGoodsType(String goodsType) {
                    newModel.goodsType = goodsType;
                    return this;
                }

                public Builder setIndustryPalletsCount(Integer industryPalletsCount) {
                    newModel.industryPalletsCount = industryPalletsCount;
                    return this;
                }

                public Builder setKmFromLastUnloading(Integer kmFromLastUnloading) {
                    newModel.kmFromLastUnloading = kmFromLastUnloading;
                    return this;
                }

                /**
                 * Writes ldmsFree; the setter and the field use different names.
                 */
                public Builder setLdms(Integer ldms) {
                    newModel.ldmsFree = ldms;
                    return this;
                }

                public Builder setLoadingUnderControl(Boolean loadingUnderControl) {
                    newModel.loadingUnderControl = loadingUnderControl;
                    return this;
                }

                public Builder setMinderlandug(Integer minderlandug) {
                    newModel.minderlandug = minderlandug;
                    return this;
                }

                public Builder setOthersCount(Integer othersCount) {
                    newModel.othersCount = othersCount;
                    return this;
                }

                public Builder setPackagesQuantity(String[] packagesQuantity) {
                    newModel.packagesQuantity = packagesQuantity;
                    return this;
                }

                public Builder setProhibitedGoods(String[] prohibitedGoods) {
                    newModel.prohibitedGoods = prohibitedGoods;
                    return this;
                }

                public Builder setProtectedKeysAndWindows(Boolean protectedKeysAndWindows) {
                    newModel.protectedKeysAndWindows = protectedKeysAndWindows;
                    return this;
                }

                public Builder setProtocol(Boolean protocol) {
                    newModel.protocol = protocol;
                    return this;
                }

                public Builder setQuantityEqual(Boolean quantityEqual) {
                    newModel.quantityEqual = quantityEqual;
                    return this;
                }

                public Builder setSeal(Boolean seal) {
                    newModel.seal = seal;
                    return this;
                }

                public Builder setSealNumber(String sealNumber) {
                    newModel.sealNumber = sealNumber;
                    return this;
                }

                public Builder setSentMonitored(Boolean sentMonitored) {
                    newModel.sentMonitored = sentMonitored;
                    return this;
                }

                public Builder setSign(String sign) {
                    newModel.sign = sign;
                    return this;
                }

                public Builder setStampRecipient(Boolean stampRecipient) {
                    newModel.stampRecipient = stampRecipient;
                    return this;
                }

                public Builder setStampRecipientWithDate(Boolean stampRecipientWithDate) {
                    newModel.stampRecipientWithDate = stampRecipientWithDate;
                    return this;
                }

                public Builder setStampedDoc(String[] stampedDoc) {
                    newModel.stampedDoc = stampedDoc;
                    return this;
                }

                public Builder setTemperature(Float temperature) {
                    newModel.temperature = temperature;
                    return this;
                }

                public Builder setTemperatureEqual(Boolean temperatureEqual) {
                    newModel.temperatureEqual = temperatureEqual;
                    return this;
                }

                /**
                 * Writes the field serialized as underControllComment.
                 */
                public Builder setUnderInspectionComment(String underInspectionComment) {
                    newModel.underInspectionComment = underInspectionComment;
                    return this;
                }

                public Builder setUnloadLate(Boolean unloadLate) {
                    newModel.unloadLate = unloadLate;
                    return this;
                }

                public Builder setUnloadingType(String unloadingType) {
                    newModel.unloadingType = unloadingType;
                    return this;
                }

                public Builder setUnloadingUnderControl(Boolean unloadingUnderControl) {
                    newModel.unloadingUnderControl = unloadingUnderControl;
                    return this;
                }

                public Builder setVehiclesCount(Integer vehiclesCount) {
                    newModel.vehiclesCount = vehiclesCount;
                    return this;
                }

                public Builder setWaited(Integer waited) {
                    newModel.waited = waited;
                    return this;
                }

                public Builder setWeight(Float weight) {
                    newModel.weight = weight;
                    return this;
                }

                public Builder setWeightsEqual(Boolean weightsEqual) {
                    newModel.weightsEqual = weightsEqual;
                    return this;
                }

                public Builder setWhoAcceptedProhibitedGoods(String whoAcceptedProhibitedGoods) {
                    newModel.whoAcceptedProhibitedGoods = whoAcceptedProhibitedGoods;
                    return this;
                }

                public Builder setWorkTimeTo(String workTimeTo) {
                    newModel.workTimeTo = workTimeTo;
                    return this;
                }

                /**
                 * Stores products and rebuilds cargoZone as an array of the same length, where
                 * entry i is products[i].toProductZone(); three products give three zones in the
                 * same order. Any cargoZone set earlier is discarded, and a null array throws a
                 * NullPointerException at products.length.
                 */
                public Builder setProductZone(Product[] products) {
                    newModel.products = products;
                    newModel.cargoZone = new ChangeRouteEventStatusModel.CargoZone[products.length];
                    for (int i = 0; i < products.length; i++) {
                        Product product = products[i];
                        ChangeRouteEventStatusModel.CargoZone productZone =
                                product.toProductZone();
                        newModel.cargoZone[i] = productZone;
                    }
                    return this;
                }
            }
        }
    }

    /**
     * Pairs a cargo id with a zone id, serialized as cargoId and zoneId; instances come from this
     * constructor or from Product.toProductZone.
     */
    public static final class CargoZone implements Serializable {
        @SerializedName("cargoId")
        public int cargoId;

        @SerializedName("zoneId")
        public int zoneId;

        public CargoZone(int cargoId, int zoneId) {
            this.cargoId = cargoId;
            this.zoneId = zoneId;
        }
    }

    /**
     * Builder for the full request; it wraps one model created when the field is initialized, so
     * every build() call returns that same object.
     */
    public static class Builder {
        private ChangeRouteEventStatusModel newModel = new ChangeRouteEventStatusModel();

        /**
         * Creates the Data body up front so every setter can write into it, and marks the dates as
         * UTC.
         */
        public Builder() {
            newModel.data = new Data();
            newModel.data.utc = true;
        }

        /**
         * Fills defaults, then validates. Version and fleet id are always overwritten, driver and
         * vehicle ids are filled only when still zero or negative and a real user is logged in,
         * and changeDate only when null. Throws IllegalArgumentException when status is null or
         * NEW or when eventId is not positive, and by then the defaults are already written into
         * the model.
         */
        public ChangeRouteEventStatusModel build() {
            // Fetched once; thanks to the short-circuit checks below, the session is queried only
            // for an id that is still missing.
            Session session = FS.getInstance().getSessionController();
            newModel.version = 1;
            // Fleet id comes from the global TmsConstants and overwrites any earlier value.
            newModel.fleetId = TmsConstants.INSTANCE.getFlotaId();

            // An explicit positive id wins: setUserId(42) keeps 42. The default 0 is replaced by
            // the logged-in user's flota_user_id, and it stays 0 if no real user is logged in or
            // the session has no user.
            if (newModel.data.userId <= 0 && session.isRealUserLoggedIn()) {
                TableUsers user = session.getUser();
                if (user != null) newModel.data.userId = user.flota_user_id;
            }

            // Same rule as userId: a positive explicit vehicle id is kept, otherwise the session's
            // vehicle id is used when a real user is logged in.
            if (newModel.data.vehicleId <= 0 && session.isRealUserLoggedIn())
                newModel.data.vehicleId = session.getFlotaVehicleId();

            // The default is the moment build() runs, not the moment the builder was created.
            if (newModel.data.changeDate == null) newModel.data.changeDate = TimeUtil.now();
            // NEW is rejected just like null, so the request must carry some other status.
            if (newModel.data.status == null || newModel.data.status == EventStatus.Type.NEW)
                throw new IllegalArgumentException("'status' not set");

            // eventId defaults to 0, so omitting setEventId fails here; negative ids fail too.
            if (newModel.data.eventId <= 0)
                throw new IllegalArgumentException("'eventId' not set");
            return newModel;
        }

        /**
         * Attached by reference, so later changes made through the params Builder still show up in
         * this model.
         */
        public Builder setAdditionalParams(Data.AdditionalParams additionalParams) {
            newModel.data.additionalParams = additionalParams;
            return this;
        }

        public Builder setChangeDate(Date changeDate) {
            newModel.data.changeDate = changeDate;
            return this;
        }

        /**
         * Required before build(), and it must be greater than zero.
         */
        public Builder setEventId(int eventId) {
            newModel.data.eventId = eventId;
            return this;
        }

        public Builder setIsEndingPoint(Boolean isEndingPoint) {
            newModel.data.isEndingPoint = isEndingPoint;
            return this;
        }

        public Builder setIsLoading(Boolean isLoading) {
            newModel.data.isLoading = isLoading;
            return this;
        }

        /**
         * Must be set to a value other than NEW before build().
         */
        public Builder setStatus(EventStatus.Type status) {
            newModel.data.status = status;
            return this;
        }

        /**
         * A positive value stops build() from replacing it with the session user's id; zero or
         * negative values are still replaced.
         */
        public Builder setUserId(int userId) {
            newModel.data.userId = userId;
            return this;
        }

        /**
         * A positive value is kept by build(); otherwise build() takes the session's vehicle id
         * when a real user is logged in.
         */
        public Builder setVehicleId(int vehicleId) {
            newModel.data.vehicleId = vehicleId;
            return this;
        }
    }
}
