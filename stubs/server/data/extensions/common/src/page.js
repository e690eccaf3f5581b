function execute(url) {
    var doc = Http.get(url + '/toc').html();
    if (!doc) return null;
    var count = parseInt('' + doc.select('.pages').attr('data-count')) || 1;
    var list = [];
    for (var i = 1; i <= count; i++) {
        list.push(url + '/toc?p=' + i);
    }
    return Response.success(list);
}
