package de.obvitix.mobile.android.spedionportalapp.ui.message;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverComparator;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverGroupWithDrivers;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntityComparator;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehicles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class MessageReceiverList {
    private ArrayList<INamedEntity> iNamedEntitiesList;
    private Context context;

    /**
     * Entfernt eine Entity aus der Liste
     */
    public void removeSelectedEntity(INamedEntity entity) {
        // Removes only the first entry equal to the entity. Further duplicates stay in the list.
        int index = iNamedEntitiesList.indexOf(entity);
        if(index != -1){
            iNamedEntitiesList.remove(index);
        }
    }

    public MessageReceiverList(Context context) {
        this.context = context;
        iNamedEntitiesList = new ArrayList<>();
    }

    /**
     * Fügt einen neuen Empfänger der Liste hinzu und markiert diesen als selektiert.
     */
    public void addReceiverAndSetSelected(INamedEntity entity) {
        if (entity != null) {
            entity.setSelected(true);
            iNamedEntitiesList.add(entity);
        }
    }

    /**
     * Fügt eine Liste an Empfängern hinzu und markiert diese als selektiert.
     * Zudem wird geschaut, ob die Liste vor dem hinzufügen neuer Empfänger zuerst
     * resetet werden soll.
     */
    public void addReceiversAndSetSelected(ArrayList<INamedEntity> entities, boolean removePreviousReceivers) {

        if (removePreviousReceivers) {
            reset();
        }

        // A null list adds nothing, but a reset requested above still happens.
        if (entities != null) {
            for (INamedEntity entity : entities) {
                // Groups without children are skipped. Every entity that is added has
                // setSelected(true) called on the passed object itself.
                if (entity.isGroup()) {
                    if (entity.isGroup() && entity.getChildren().size() > 0) {
                        addReceiverAndSetSelected(entity);
                    }
                } else {
                    addReceiverAndSetSelected(entity);
                }
            }
        }
    }
    /**
     * Fügt eine Liste an Fahrzeugen hinzu
     */
    public void addReceiversVehicles(ArrayList<Vehicle> vehicles) {
        iNamedEntitiesList.addAll(vehicles);
    }

    /**
     * Fügt eine Liste an Fahrern hinzu
     */
    public void addReceiversDrivers(ArrayList<Driver> drivers) {
        iNamedEntitiesList.addAll(drivers);
    }

    /**
     * Fügt eine Liste an Gruppen hinzu
     */
    public void addReceiversGroups(ArrayList<? extends NamedEntityGroup> groups) {
        iNamedEntitiesList.addAll(groups);

    }

    /**
     * Es werden mehrere Empfänger hinzugefügt
     */
    public void addReceiversEntities(ArrayList<INamedEntity> entities) {
        if (entities != null)
            iNamedEntitiesList.addAll(entities);
    }

    /**
     * Empfängerliste wird zurückgesetzt
     */
    public void reset() {
        // Replaces the list with a new instance instead of clearing the old one.
        iNamedEntitiesList = new ArrayList<>();
    }

    /**
     * Schaut, ob die Liste Empfänger beinhaltet
     * @return isEmpty
     */
    public boolean isListEmpty(){
        if(iNamedEntitiesList == null || iNamedEntitiesList.size() <= 0)
            return true;
        return false;
    }

    /**
     * Zählt die aktuellen Entites
     * @return entityCount
     */
    public int countEntities() {
        return iNamedEntitiesList.size();
    }


    /**
     * Ermittelt alle Fahrer und zählt diese.
     */
    public int getDriverCount() {
        int driver = 0;

        for (INamedEntity vehicele : iNamedEntitiesList) {
            if(vehicele.isDriver()){
                driver += vehicele.getCount();
            }
        }
        return driver;
    }

    /**
     * Ermittelt alle Fahrzeuge und zählt diese.
     * Die Anzahl der Fahrzeuge wird damit ermittel.
     */
    public int getVehicleCount() {
        int vehicles = 0;
        for (INamedEntity vehicle : iNamedEntitiesList) {
            if(vehicle.isVehicle()){
                vehicles += vehicle.getCount();
            }
        }
        return vehicles;
    }

    /**
     * Die Anzahl der Gruppen wird gezählt
     */
    public int getGroupCount(INamedEntity.GroupTypes groupTyp){
        int groups = 0;
        for(INamedEntity group : iNamedEntitiesList){
            if(group.isGroup() && group.getGroupContentType() == groupTyp){
                groups ++;
            }
        }
        return groups;
    }

    /**
     * Erstellt eine Liste eindeutiger Fahrzeuge. D.h. Wenn ein Fahrzeug zweimal in einer Liste enthalten
     * ist wird es hier geprüft um derart hier nur ein mal enthalten zu sein.
     */
    public ArrayList<Vehicle> getUniqueSelectedVehiclesList() {
        ArrayList<Vehicle> listWithDuplicates = new ArrayList<>();

        for (INamedEntity entity : iNamedEntitiesList) {
            if (entity.isVehicle()) {
                if(entity.isSelected())
                    listWithDuplicates.add((Vehicle)entity);
            }
            if (entity.isGroup()) {
                if (entity.isSelected()) {
                    for (INamedEntity e : entity.getChildren()) {
                        if (e.isVehicle()) {
                            listWithDuplicates.add((Vehicle) e);
                        }
                    }
                }
            }
        }
        return sortToUniqueVehicleList(listWithDuplicates);
    }

    /**
     * Erstellt eine Liste mit den Fahrzeuggruppen die Selektiert sind
     */
    public ArrayList<VehicleGroupWithVehicles> getVehiclesGroupsList(){
        ArrayList<VehicleGroupWithVehicles> list = new ArrayList<>();
        for(INamedEntity vehicleGroup : iNamedEntitiesList){
            if(vehicleGroup.isGroup() && vehicleGroup.getGroupContentType() == INamedEntity.GroupTypes.Vehicles){
                if(vehicleGroup.isSelected()){
                    list.add((VehicleGroupWithVehicles) vehicleGroup);
                }
            }
        }
        return list;
    }
    /**
     * Erstellt eine Liste mit den Fahrergruppen die Selektiert sind
     */
    public ArrayList<DriverGroupWithDrivers> getDriversGroupsList(){
        ArrayList<DriverGroupWithDrivers> list = new ArrayList<>();
        for(INamedEntity driverGroup : iNamedEntitiesList){
            if(driverGroup.isGroup() && driverGroup.getGroupContentType() == INamedEntity.GroupTypes.Drivers){
                if(driverGroup.isSelected()){
                    list.add((DriverGroupWithDrivers) driverGroup);
                }
            }
        }
        return list;
    }


    /**
     * Erstellt eine Liste eindeutiger Fahrer. D.h. Wenn ein Fahrer zweimal in einer Liste enthalten
     * ist wird es hier geprüft um derart hier nur ein mal enthalten zu sein.
     */
    public ArrayList<Driver> getUniqueSelectedDriversList() {
        ArrayList<Driver> listWithDuplicates = new ArrayList<>();

        for (INamedEntity entity : iNamedEntitiesList) {
            if (entity.isDriver()) {
                if(entity.isSelected())
                    listWithDuplicates.add((Driver)entity);
            }
            if (entity.isGroup()) {
                if (entity.isSelected()) {
                    for (INamedEntity e : entity.getChildren()) {
                        if (e.isDriver()) {
                            listWithDuplicates.add((Driver) e);
                        }
                    }
                }
            }
        }
        return sortToUniqueDriverList(listWithDuplicates);
    }

    /**
     * Eine Liste von Fahrzeugen wird uniquifiziert indem die Duplikate überprüft werden.
     *
     * @return uniquifizierte Liste
     */
    private ArrayList<Vehicle> sortToUniqueVehicleList(ArrayList<Vehicle> listWithDuplicates) {
        Set<Vehicle> set = new LinkedHashSet<>(listWithDuplicates);
        ArrayList<Vehicle> uniqueList = new ArrayList<>(set);
        Collections.sort(uniqueList, new INamedEntityComparator());
        return uniqueList;
    }

    /**
     * Eine Liste von Fahrern wird uniquifiziert indem die Duplikate überprüft werden.
     *
     * @return uniquifizierte Liste
     */
    private ArrayList<Driver> sortToUniqueDriverList(ArrayList<Driver> listWithDuplicates) {
        Set<Driver> set = new LinkedHashSet<>(listWithDuplicates);
        ArrayList<Driver> uniqueList = new ArrayList<>(set);
        Collections.sort(uniqueList, new DriverComparator(context));
        return uniqueList;
    }

    /**
     * Ermittelt die Fahrer aus der Liste
     *
     * @return Liste aller Fahrer
     */
    public ArrayList<Driver> getDrivers() {
        ArrayList<Driver> driverList = new ArrayList<>();
        for (INamedEntity entity : iNamedEntitiesList) {
            if (entity.isDriver())
                driverList.add((Driver) entity);
        }
        return sortToUniqueDriverList(driverList);
    }

    /**
     * Erzeugt eine Liste mit eindeiutigen Fahrzeugen
     *
     * @return Liste aller Fahrzeuge
     */
    public ArrayList<Vehicle> getAllUniqueVehicles() {
        ArrayList<Vehicle> listWithDuplicates = new ArrayList<>();

        for (INamedEntity entity : iNamedEntitiesList) {
            if (entity.isGroup()) {
                for (INamedEntity e : entity.getChildren()) {
                    if (e.isVehicle()) {
                        listWithDuplicates.add((Vehicle) e);
                    }
                }
            }

            if (entity.isVehicle())
                listWithDuplicates.add((Vehicle) entity);

        }
        return sortToUniqueVehicleList(listWithDuplicates);
    }

    /**
     * Erzeugt eine Liste mit den anzuzeigenden Namen der Empfänger
     *
     * @return Liste aller Empfänger
     */
    public ArrayList<String> getAllUniqueEntityNames() {
        ArrayList<String> stringList = new ArrayList<>();
        Driver.NameOrder nameOrder = Driver.NameOrder.loadFromPref(context);
        for (INamedEntity entity : iNamedEntitiesList) {
            if (entity.isGroup()) {
                stringList.add(entity.getName()+" ("+entity.getCount()+")");
            } else if (entity.isDriver()) {
                Driver driver = (Driver) entity;
                stringList.add(driver.getDriverName(nameOrder));
            } else {
                stringList.add(entity.getName());
            }
        }
        Set<String> set = new LinkedHashSet<>(stringList);
        stringList = new ArrayList<>(set);
        return stringList;
    }

    /**
     * Ermittelt alle selektierten Items der Empfängerliste
     *
     * @return alle selektierten Empfängerlisten
     */
    public ArrayList<INamedEntity> getSelectedItems() {
        ArrayList<INamedEntity> selectedList = new ArrayList<>();

        for (INamedEntity entity : iNamedEntitiesList) {
            if (entity.isGroup()) {
                for (INamedEntity iNamedEntity : entity.getChildren()) {
                    if (iNamedEntity.isSelected()) {
                        selectedList.add(iNamedEntity);
                    }
                }

            }
            if (entity.isSelected())
                selectedList.add(entity);
        }
        return selectedList;
    }
}
